/*
 * Guards the cos(phi) field of CsaMaxLengthFragment. The text before each change is kept in
 * pendingValue, and a value above 1 shows a toast and is rolled back. The derived current or power
 * field is then refreshed and recalculate runs.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class SecondaryTextWatcher implements TextWatcher {

    final CsaMaxLengthFragment form;

    SecondaryTextWatcher(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void afterTextChanged(Editable s) {
        return;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Captured on every change, including the rollback's own setText, so that the text from
        // before the edit can be restored.
        form.pendingValue = form.cosEdit.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            form.showInputError();
        } else {
            // Only values above 1 are rejected and exactly 1 is accepted: "1.5" returns to the
            // prior text, while "1" stays.
            if (Float.parseFloat(form.cosEdit.getText().toString()) > 1) {
                form.showToast(R.string.no_cos);
                form.cosEdit.setText(form.pendingValue);
                form.cosEdit.clearFocus();
                form.cosEdit.requestFocus();
            }

            // The rollback does not return early, so the derived field and recalculate still run
            // afterwards with the restored value.
            if (form.currentMode) {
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
