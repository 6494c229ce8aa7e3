/*
 * Recomputes the dependent field and the result whenever the watched NecSizeFragment text changes
 * to anything other than empty or a lone ".", and calls showError(0) otherwise.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class VoltsTextWatcher implements TextWatcher {

    final NecSizeFragment fragment;

    VoltsTextWatcher(NecSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Unlike PowerTextWatcher, this watcher has no focus check, so the dependent field is
        // rewritten on every qualifying edit.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {

            // Current mode derives power, and power mode derives current. With both flags false,
            // only the result is recalculated.
            if (fragment.isCurrentMode) {
                // For example, in a comma-decimal locale a derived 7.5 formats as "7,50", and the
                // replace turns it into "7.50".
                fragment.powerEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.powerFromCurrent()).replace(",", ".").trim());
            } else if (fragment.isPowerMode) {
                fragment.currentEdit.setText(
                        String.format(
                                "%.2f",
                                fragment.currentFromPower(
                                        fragment.powerEdit.getText().toString()))
                                .replace(",", ".")
                                .trim());
            }
            // calculate runs after the dependent field has been updated, in whichever mode
            // applies.
            fragment.calculate(fragment.edited);
        } else fragment.showError(0);
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
