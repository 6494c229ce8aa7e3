/*
 * Applies the efficiency watcher's flow to the power factor field: an edit above 1 triggers a
 * toast and a rollback, then power or current is recomputed by mode and the results are refreshed.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class PowerFactorWatcher implements TextWatcher {

    final CapacitorMotorFragment fragment;

    PowerFactorWatcher(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured before each change; this is the text restored if the new value exceeds 1.
        fragment.lastFirstValue = fragment.cosInput.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            fragment.clearResults();
        } else {
            if (Double.parseDouble(s.toString()) > 1) {
                fragment.showToast(R.string.no_cos);
                fragment.cosInput.setText(fragment.lastFirstValue);
                fragment.cosInput.clearFocus();
                fragment.cosInput.requestFocus();
            }

            // powerMode is checked first, so if both flags are set only power is recomputed; with
            // neither set, only updateResults runs.
            if (fragment.powerMode) {
                fragment.powerInput.setText(fragment.calculator.formatDecimal(fragment.computePower(), 2).trim());
            } else if (fragment.currentMode) {
                fragment.currentInput.setText(fragment.calculator.formatDecimal(fragment.computeCurrent(), 2).trim());
            }
            fragment.updateResults(fragment.edited);
        }
    }
}
