/*
 * Mirrors the power-to-current watcher: while the current field has focus, each edit recomputes
 * power, writes it into powerInput and refreshes the results, and empty text or "." clears them.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.Editable;
import android.text.TextWatcher;

class CrossFillWatcherB implements TextWatcher {

    final CapacitorMotorFragment fragment;

    CrossFillWatcherB(CapacitorMotorFragment fragment) {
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
            if (fragment.currentInput.isFocused()) {
                // Unlike the power-to-current direction, the formatted text is written here
                // without trim().
                fragment.powerInput.setText(fragment.calculator.formatDecimal(fragment.computePower(), 2));
                fragment.updateResults(fragment.edited);
            }
        }
    }
}
