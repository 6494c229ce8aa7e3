/*
 * Watches the cos box of NecMaxLengthFragment. It keeps the text from before each change and puts
 * that text back when the new value exceeds 1. It then rewrites the power or current box that the
 * active mode derives, and recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosPhiWatcher implements TextWatcher {
    final NecMaxLengthFragment owner;

    CosPhiWatcher(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        // The previous text is stored in owner.unusedText so the over-1 branch below can put it
        // back.
        owner.unusedText = owner.cosEdit.getText().toString();
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // Empty text or a lone "." shows the input error and stops before parseFloat sees it.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showInputError();
            return;
        }
        // For example "1.5" is above 1.0, so the no_cos message is shown and the saved text is
        // restored; the method still goes on to the mode update and calculate.
        if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1.0d) {
            owner.showToast(R.string.no_cos);
            owner.cosEdit.setText(owner.unusedText);
            owner.cosEdit.clearFocus();
            owner.cosEdit.requestFocus();
        }
        // String.format follows the default locale and may give "12,35", so the comma is turned
        // into a dot.
        if (owner.currentMode) {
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
