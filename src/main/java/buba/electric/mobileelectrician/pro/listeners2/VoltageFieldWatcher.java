/*
 * Watches text in NecMaxLengthFragment. While currentEdit has focus, each valid edit recomputes
 * powerEdit from powerFromCurrent with two decimals and then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

class VoltageFieldWatcher implements TextWatcher {
    final NecMaxLengthFragment owner;

    VoltageFieldWatcher(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
        // Empty or lone "." text shows the input error and stops.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            owner.showInputError();
            return;
        }
        // Edits made while focus is in another box, including programmatic ones, neither update
        // powerEdit nor recalculate here.
        if (owner.currentEdit.isFocused()) {
            // A result such as 1234.567 is written as "1234.57", with any locale comma replaced by
            // a dot.
            double result = owner.powerFromCurrent();
            owner.powerEdit.setText(String.format("%.2f", Double.valueOf(result))
                    .replace(",", ".")
                    .trim());
            owner.calculate(owner.edited);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
