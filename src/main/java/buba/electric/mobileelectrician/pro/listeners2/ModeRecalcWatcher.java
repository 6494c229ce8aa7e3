/*
 * Watches NecMaxLengthFragment text and, after each valid edit, rewrites whichever of the power
 * and current boxes the active mode derives, then recalculates. In currentMode, powerEdit is
 * filled from powerFromCurrent. In powerMode, currentEdit is filled from the powerEdit text. With
 * neither flag set, only calculate runs.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class ModeRecalcWatcher implements TextWatcher {
    final NecMaxLengthFragment owner;

    ModeRecalcWatcher(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // Empty or lone "." text shows the input error and skips both the derived-box update and
        // calculate.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showInputError();
            return;
        }
        if (owner.currentMode) {
            // The value is written with two decimals and any locale comma is turned into a dot, so
            // 3.14159 becomes "3.14".
            owner.powerEdit.setText(String.format("%.2f", Double.valueOf(owner.powerFromCurrent()))
                    .replace(",", ".")
                    .trim());
        } else if (owner.powerMode) {
            owner.currentEdit.setText(String.format("%.2f",
                    Double.valueOf(owner.currentFromPower(owner.powerEdit.getText().toString())))
                    .replace(",", ".")
                    .trim());
        }
        owner.calculate(owner.edited);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
