/*
 * Derives current from power in CsaMaxLengthFragment as the user types into the power field, then
 * recalculates. Empty or "." text shows the input error instead.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryFocusWatcher implements TextWatcher {

    final CsaMaxLengthFragment form;

    SecondaryFocusWatcher(CsaMaxLengthFragment form) {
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
            // When powerEdit lacks focus, for example after a setText from another watcher,
            // nothing is written and recalculate is skipped.
            if (form.powerEdit.isFocused()) {
                // Only edits of the focused field propagate to the other
                // field.
                form.currentEdit.setText(String.format("%.2f",
                        form.currentFromPower(form.powerEdit.getText().toString()))
                        .replace(",", ".").trim());
                form.recalculate(form.edited);
            }
        }
    }
}
