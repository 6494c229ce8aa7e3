package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the power field from the current field while the current field
 * has focus.
 */
class ResultFocusWatcher implements TextWatcher {

    final CableSizeFragment calc;

    ResultFocusWatcher(CableSizeFragment frag) {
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
        // Empty text or a lone "." clears the output and skips the current-to-power update.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            calc.showError(0);

        } else {
            // The focus check stops power-field updates made by other watchers from re-triggering
            // this one.
            if (calc.currentEdit.isFocused()) {
                // Only edits of the focused field propagate to the other
                // field.
                double value = calc.currentToPower();
                // Two decimals with a dot separator, e.g. 3.456 becomes "3.46".
                calc.powerEdit.setText(String.format("%.2f", value)
                        .replace(",", ".").trim());
                calc.calculate(calc.edited);
            }
        }
    }
}
