/*
 * beforeTextChanged stores the old cos(phi) text in lastText, and onTextChanged puts it back when
 * the new value exceeds 1. The mode flags then pick whether power or current is rewritten, and
 * calculate runs after that.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Watches the cos(phi) field. Rejects values above one and refreshes the
 * dependent current or power field.
 */
class CosPhiTextWatcher2 implements TextWatcher {

    final CableSizeFragment calc;

    CosPhiTextWatcher2(CableSizeFragment frag) {
        this.calc = frag;
    }

    public void afterTextChanged(Editable s) {
        return;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Saved before every change so that a rejected value can be undone. For example, "0.8"
        // edited to "8" is put back to "0.8".
        calc.lastText = calc.cosEdit.getText().toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString()))
            calc.showError(0);
        else {
            if (Float.parseFloat(calc.cosEdit.getText().toString()) > 1) {
                calc.showToast(R.string.no_cos);
                // This setText fires the watcher again with the restored text. The outer call
                // still goes on to refresh the derived field and recalculate.
                calc.cosEdit.setText(calc.lastText);
                calc.cosEdit.clearFocus();
                calc.cosEdit.requestFocus();
            }

            // currentMode derives power from current, and powerMode derives current from the power
            // text. Values are formatted with two decimals and any comma is swapped for a dot, so
            // a comma locale's "7,50" becomes "7.50".
            if (calc.currentMode) {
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
