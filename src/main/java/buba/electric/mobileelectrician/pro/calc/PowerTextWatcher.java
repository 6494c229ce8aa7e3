/*
 * Watches the second voltage field and, on each change, fills the locked field (power or current)
 * from the others, then recalculates.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

class PowerTextWatcher implements TextWatcher {
    final CapacitorMotorFragment fragment;

    PowerTextWatcher(CapacitorMotorFragment fragment) {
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
        // An empty field or a lone decimal point clears the results and skips both derivation and
        // recalculation.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            fragment.clearResults();
            return;
        }

        if (fragment.powerMode) {
            // computePower or computeCurrent returns 0 on unusable input, so the filled field then
            // shows zero formatted to two decimals.
            fragment.powerInput.setText(fragment.calculator.format(fragment.computePower(), 2).trim());
        } else if (fragment.currentMode) {
            fragment.currentInput.setText(fragment.calculator.format(fragment.computeCurrent(), 2).trim());
        }

        fragment.updateResults(fragment.edited);
    }
}
