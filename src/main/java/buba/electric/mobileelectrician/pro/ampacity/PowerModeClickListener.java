/*
 * Switches a MaxLengthFragment into power input. It sets isPowerMode, clears isCurrentMode,
 * unchecks and locks the current radio and field, then checks the power radio, unlocks the power
 * field and focuses it.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class PowerModeClickListener implements View.OnClickListener {
    final MaxLengthFragment owner;

    PowerModeClickListener(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.isCurrentMode = false;
        owner.isPowerMode = true;
        owner.currentRadio.setChecked(false);
        owner.currentEdit.setEnabled(false);
        owner.currentEdit.setFocusable(false);
        owner.currentEdit.setFocusableInTouchMode(false);
        owner.powerRadio.setChecked(true);
        owner.powerEdit.setEnabled(true);
        owner.powerEdit.setFocusable(true);
        owner.powerEdit.setFocusableInTouchMode(true);
        owner.powerEdit.requestFocus();
    }
}
