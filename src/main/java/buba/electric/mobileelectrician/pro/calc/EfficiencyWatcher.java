/*
 * Checks the efficiency field as the user types, recomputes power or current as the fragment's
 * mode flags select, then refreshes results. A value above 1 is rejected by restoring the text
 * captured just before the edit.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class EfficiencyWatcher implements TextWatcher {

    final CapacitorMotorFragment fragment;

    EfficiencyWatcher(CapacitorMotorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot taken before each change so that an out-of-range edit can be rolled back.
        fragment.lastSecondValue = fragment.efficiencyInput.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            fragment.clearResults();
        } else {
            // For example, with "0.9" present, typing "5" gives "0.95" and passes, while "1.5" is
            // replaced by the snapshot.
            if (Double.parseDouble(s.toString()) > 1) {
                fragment.showToast(R.string.no_kpd);
                fragment.efficiencyInput.setText(fragment.lastSecondValue);
                fragment.efficiencyInput.clearFocus();
                fragment.efficiencyInput.requestFocus();
            }

            if (fragment.powerMode) {
                fragment.powerInput.setText(fragment.calculator.formatDecimal(fragment.computePower(), 2).trim());
            } else if (fragment.currentMode) {
                fragment.currentInput.setText(fragment.calculator.formatDecimal(fragment.computeCurrent(), 2).trim());
            }
            fragment.updateResults(fragment.edited);
        }
    }
}
