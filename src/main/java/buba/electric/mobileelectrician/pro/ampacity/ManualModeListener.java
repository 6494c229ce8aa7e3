/*
 * Switches MaxLengthFragment to current entry. It sets isCurrentMode, clears isPowerMode, unchecks
 * the power radio and locks the power field, then checks the current radio, unlocks the current
 * field and focuses it. SortSpinnerListener reads these two flags.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class ManualModeListener implements View.OnClickListener {
    final MaxLengthFragment owner;

    ManualModeListener(MaxLengthFragment maxLengthFragment) {
        owner = maxLengthFragment;
    }
    
    public void onClick(View view)
    {
    	owner.isCurrentMode = true;
    	owner.isPowerMode = false;
    	owner.powerRadio.setChecked(false);
    	owner.powerEdit.setEnabled(false);
    	owner.powerEdit.setFocusable(false);
    	owner.powerEdit.setFocusableInTouchMode(false);
    	owner.currentEdit.setEnabled(true);
    	owner.currentRadio.setChecked(true);
        owner.currentEdit.setFocusable(true);
        owner.currentEdit.setFocusableInTouchMode(true);
        owner.currentEdit.requestFocus();
    }
}
