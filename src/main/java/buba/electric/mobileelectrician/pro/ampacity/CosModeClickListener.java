/*
 * Switches a SectionFragment into power input. It sets powerMode, clears currentMode, unchecks the
 * current radio and locks the current field, then checks the power radio, unlocks the power field
 * and focuses it.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class CosModeClickListener implements View.OnClickListener {
    final SectionFragment owner;

    CosModeClickListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.currentMode = false;
        owner.powerMode = true;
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
