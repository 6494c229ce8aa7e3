/*
 * Watches powerEdit in NecMaxLengthFragment. While that box has focus, each valid edit converts
 * the power text to current through currentFromPower, writes it to currentEdit with two decimals,
 * and recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class PowerFieldWatcher implements TextWatcher {
    final NecMaxLengthFragment owner;

    PowerFieldWatcher(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // Empty or lone "." text shows the input error and leaves currentEdit untouched.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showInputError();
            return;
        }
        // Text put into powerEdit while it lacks focus, as by another handler's setText, leaves
        // currentEdit and the result unchanged here.
        if (owner.powerEdit.isFocused()) {
            owner.currentEdit.setText(String.format("%.2f",
                    Double.valueOf(owner.currentFromPower(owner.powerEdit.getText().toString())))
                    .replace(",", ".")
                    .trim());
            owner.calculate(owner.edited);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
