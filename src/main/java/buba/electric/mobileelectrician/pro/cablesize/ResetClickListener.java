/*
 * Restores CableSizeFragment's inputs to their start state on click. edited is cleared and current
 * mode is chosen with the power field locked. Text fields are emptied except onp, which is set to
 * 3, and every spinner goes to its first item.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final CableSizeFragment calc;

    ResetClickListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    /**
     * Resets all fields in the calculator. Basically restore everything about
     * the calculator to the original settings. Default radio button is
     * "current".
     */
    public void onClick(View v) {
        // edited is cleared first, so any calculate triggered by the text and spinner changes
        // below receives false.
        calc.edited = false;
        calc.currentMode = true;
        calc.powerMode = false;
        calc.powerEdit.setFocusable(false);
        calc.powerEdit.setEnabled(false);
        calc.powerEdit.setFocusableInTouchMode(false);
        // Emptying powerEdit and currentEdit can fire their watchers, which report empty text
        // through showError(0).
        calc.powerEdit.setText("");
        calc.powerRadio.setChecked(false);
        calc.currentEdit.setFocusable(true);
        calc.currentEdit.setEnabled(true);
        calc.currentEdit.setFocusableInTouchMode(true);
        calc.currentEdit.setText("");
        calc.currentRadio.setChecked(true);
        calc.onpEdit.setText("3");
        calc.cosEdit.setText("");
        calc.lengthEdit.setText("");
        calc.voltageEdit.setText("");
        calc.dropEdit.setText("");
        calc.insulationSpinner.setSelection(0);
        calc.whoSpinner.setSelection(0);
        calc.materialSpinner.setSelection(0);
        calc.phaseSpinner.setSelection(0);
        calc.tempSpinner.setSelection(0);
        // Focus ends on onpEdit, so neither the current nor the power focus-checking watcher
        // propagates edits until one of those fields is focused again.
        calc.onpEdit.requestFocus();
    }
}
