package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the supply voltage and frequency fields: an empty value or a lone decimal point clears
 * the results, and any other text recalculates.
 */
class VoltageTextWatcher implements TextWatcher {
    final CapacitorMotorFragment fragment;

    VoltageTextWatcher(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            fragment.clearResults();
        } else {
            // Runs only if edited is set, so restoring or clearing the fields does not compute
            // results by itself.
            fragment.updateResults(fragment.edited);
        }
    }
}
