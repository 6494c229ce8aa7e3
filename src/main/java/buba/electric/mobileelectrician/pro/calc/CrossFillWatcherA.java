/*
 * Derives the current field from the power field as the user types power, then refreshes the motor
 * fragment's results; empty text or a lone "." clears the results instead.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

class CrossFillWatcherA implements TextWatcher {

    final CapacitorMotorFragment fragment;

    CrossFillWatcherA(CapacitorMotorFragment fragment) {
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
            // Only the field being typed in drives the other, so writing currentInput here does
            // not feed back while power keeps focus.
            if (fragment.powerInput.isFocused()) {
                fragment.currentInput.setText(fragment.calculator.formatDecimal(fragment.computeCurrent(), 2).trim());
                fragment.updateResults(fragment.edited);
            }
        }
    }
}
