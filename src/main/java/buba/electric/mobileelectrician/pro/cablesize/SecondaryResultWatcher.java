/*
 * While currentEdit has focus, each edit in CsaMaxLengthFragment recomputes power from current,
 * writes it with two decimals, and recalculates. Empty or "." text shows the input error.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryResultWatcher implements TextWatcher {

    final CsaMaxLengthFragment form;

    SecondaryResultWatcher(CsaMaxLengthFragment form) {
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
            // Without focus nothing propagates, so the powerEdit write below is not echoed back by
            // a watcher that checks powerEdit focus.
            if (form.currentEdit.isFocused()) {
                // Only edits of the focused field propagate to the other
                // field.
                double value = form.powerFromCurrent();
                form.powerEdit.setText(String.format("%.2f", value)
                        .replace(",", ".").trim());
                form.recalculate(form.edited);
            }
        }
    }
}
