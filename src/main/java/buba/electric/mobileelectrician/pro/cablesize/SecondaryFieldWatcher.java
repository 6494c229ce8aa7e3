/*
 * The CsaMaxLengthFragment input watcher. Empty or "." text calls showInputError. Other text
 * refreshes the derived field according to the mode flag, then calls recalculate with edited.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryFieldWatcher implements TextWatcher {

    final CsaMaxLengthFragment form;

    SecondaryFieldWatcher(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void afterTextChanged(Editable s) {
        return;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        return;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            form.showInputError();
        } else {
            if (form.currentMode) {
                // In current mode, powerFromCurrent fills the power field. In power mode, the
                // power text is converted to current. Neither field's focus is checked here.
                form.powerEdit.setText(String.format("%.2f", form.powerFromCurrent())
                        .replace(",", ".").trim());
            } else if (form.powerMode) {
                form.currentEdit.setText(String.format("%.2f",
                        form.currentFromPower(form.powerEdit.getText().toString()))
                        .replace(",", ".").trim());
            }
            form.recalculate(form.edited);
        }
    }
}
