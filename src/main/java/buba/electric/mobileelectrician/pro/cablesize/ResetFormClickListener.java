/*
 * Puts CsaMaxLengthFragment back to its start state: current mode with the power field locked, onp
 * at 3, and the other text fields empty. All five spinners go to their first item, focus moves to
 * onp, and the input error is shown.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ResetFormClickListener implements View.OnClickListener {

    final CsaMaxLengthFragment form;

    ResetFormClickListener(CsaMaxLengthFragment form) {
        this.form = form;
    }

    public void onClick(View v) {
        // edited is cleared before the field and spinner changes, so any recalculation they
        // trigger sees false.
        form.edited = false;
        form.currentMode = true;
        form.powerMode = false;
        form.powerEdit.setFocusable(false);
        form.powerEdit.setEnabled(false);
        form.powerEdit.setFocusableInTouchMode(false);
        form.powerEdit.setText("");
        form.powerRadio.setChecked(false);
        form.currentEdit.setFocusable(true);
        form.currentEdit.setEnabled(true);
        form.currentEdit.setFocusableInTouchMode(true);
        form.currentEdit.setText("");
        form.currentRadio.setChecked(true);
        form.onpEdit.setText("3");
        form.cosEdit.setText("");
        form.voltageEdit.setText("");
        form.lossEdit.setText("");

        form.whoSpinner.setSelection(0);
        form.typeSpinner.setSelection(0);
        form.matSpinner.setSelection(0);
        form.sortSpinner.setSelection(0);
        form.tempSpinner.setSelection(0);

        form.onpEdit.requestFocus();

        // Runs last, after the fields are emptied and focus has moved, so the reset form shows its
        // error state.
        form.showInputError();
    }
}
