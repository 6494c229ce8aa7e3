/*
 * Returns a MaxLengthFragment to its starting state. It selects current input with the power field
 * locked, empties the text fields, sets onp to "3", moves five spinners to their first item, calls
 * updateSections, focuses cos and shows the error state.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ResetPowerFormClickListener implements View.OnClickListener {
    final MaxLengthFragment owner;

    ResetPowerFormClickListener(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // edited is cleared before the field changes so callbacks triggered below are passed
        // edited false.
        owner.edited = false;
        // The mode flags are set together with the matching radios and field locks, so the flags
        // and the locked power field agree.
        owner.isCurrentMode = true;
        owner.isPowerMode = false;
        owner.powerRadio.setChecked(false);
        owner.powerEdit.setFocusable(false);
        owner.powerEdit.setEnabled(false);
        owner.powerEdit.setFocusableInTouchMode(false);
        owner.currentEdit.setEnabled(true);
        owner.currentEdit.setFocusable(true);
        owner.currentEdit.setFocusableInTouchMode(true);
        owner.currentEdit.setText("");
        owner.currentRadio.setChecked(true);
        owner.cosEdit.setText("");
        owner.dropEdit.setText("");
        owner.voltageEdit.setText("");
        owner.powerEdit.setText("");
        // onp is not emptied but set to "3".
        owner.onpEdit.setText("3");
        owner.sectionSpinner.setSelection(0);
        owner.temperatureSpinner.setSelection(0);
        owner.whoSpinner.setSelection(0);
        owner.materialSpinner.setSelection(0);
        owner.sortSpinner.setSelection(0);
        owner.updateSections(0, 0, true);
        owner.cosEdit.requestFocus();
        // showError comes last, so the reset form shows the error state rather than an old result.
        owner.showError();
    }
}
