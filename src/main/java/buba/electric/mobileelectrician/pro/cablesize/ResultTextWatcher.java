/*
 * Handles edits of a CableSizeFragment input. Empty or "." text shows error 0. Otherwise the mode
 * flags pick whether power is derived from current or current from power, and calculate runs with
 * edited.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the dependent current or power field and recalculates.
 */
class ResultTextWatcher implements TextWatcher {

    final CableSizeFragment calc;

    ResultTextWatcher(CableSizeFragment frag) {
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
        if ("".equals(s.toString()) || ".".equals(s.toString()))
            calc.showError(0);
        else {
            if (calc.currentMode) {
                // Values are written with two decimals and any comma replaced by a dot. For
                // example, 7.5 in a comma locale becomes "7.50", which parseFloat can read back.
                calc.powerEdit
                        .setText(String.format("%.2f", calc.currentToPower())
                                .replace(",", ".").trim());
            } else if (calc.powerMode) {
                calc.currentEdit.setText(String.format("%.2f",
                        calc.currentFromPower(calc.powerEdit.getText().toString()))
                        .replace(",", ".").trim());
            }
            calc.calculate(calc.edited);
        }
    }
}
