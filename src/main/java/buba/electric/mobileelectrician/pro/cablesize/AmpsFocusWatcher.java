package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the current field from the power field while the power field
 * has focus.
 */
class AmpsFocusWatcher implements TextWatcher {

    final CableSizeFragment calc;

    AmpsFocusWatcher(CableSizeFragment frag) {
        this.calc = frag;
    }

    public void afterTextChanged(Editable s) {
        return;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        return;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text or a lone "." clears the output and skips the power-to-current update.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            calc.showError(0);
        } else {
            // Without this focus check, the current field written by the other watcher would echo
            // back here and loop between the two fields.
            if (calc.powerEdit.isFocused()) {
                // Only edits of the focused field propagate to the other
                // field.
                calc.currentEdit.setText(String.format("%.2f",
                        calc.currentFromPower(calc.powerEdit.getText().toString()))
                        .replace(",", ".").trim());
                // Recalculation runs only after the current field has been refreshed from power,
                // so the calculation sees matching values.
                calc.calculate(calc.edited);
            }
        }
    }
}
