/*
 * Resets the PueBreakerFragment form. It clears seven text fields, returns five spinners to their
 * first item, focuses the voltage field and shows error 0.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ResetFormClickListener implements View.OnClickListener {
    final PueBreakerFragment owner;

    ResetFormClickListener(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // edited is cleared first so the text and spinner changes below are passed to
        // calculation with edited false.
        owner.edited = false;
        owner.powerEdit.setText("");
        owner.lengthEdit.setText("");
        owner.cosEdit.setText("");
        owner.kpdEdit.setText("");
        owner.voltageEdit.setText("");
        owner.deltaUEdit.setText("");
        owner.startEdit.setText("");

        owner.whoSpinner.setSelection(0);
        owner.matSpinner.setSelection(0);
        owner.sortSpinner.setSelection(0);
        owner.temperatureSpinner.setSelection(0);
        owner.pvSpinner.setSelection(0);

        owner.voltageEdit.requestFocus();

        // Called last, so the form ends in the error state after every field and spinner has been
        // reset.
        owner.showError(0);

    }
}
