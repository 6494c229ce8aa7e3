/*
 * Switches a SectionFragment into current input. It sets currentMode, clears powerMode, unchecks
 * the power radio and locks the power field, then checks the current radio, unlocks the current
 * field and gives it focus.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class KpdModeClickListener implements View.OnClickListener {
    final SectionFragment owner;

    KpdModeClickListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.currentMode = true;
        owner.powerMode = false;
        owner.powerRadio.setChecked(false);
        owner.powerEdit.setEnabled(false);
        owner.powerEdit.setFocusableInTouchMode(false);
        owner.powerEdit.setFocusable(false);
        owner.currentEdit.setEnabled(true);
        owner.currentRadio.setChecked(true);
        owner.currentEdit.setFocusable(true);
        owner.currentEdit.setFocusableInTouchMode(true);
        owner.currentEdit.requestFocus();
    }
}
