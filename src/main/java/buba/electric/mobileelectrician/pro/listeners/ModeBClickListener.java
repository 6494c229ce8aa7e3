/*
 * Puts IecMaxLenFragment into power-entry mode on a click. It sets powerMode, clears currentMode,
 * and moves the radio checks, the enabled state and focus from the current field to the power
 * field.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

/**
 * Switches the input to the power field and disables the current field.
 */
class ModeBClickListener implements View.OnClickListener {
	final IecMaxLenFragment owner;
	ModeBClickListener(IecMaxLenFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// After either mode click exactly one of the two flags is true. The cos phi watcher reads
		// them to choose which field it fills.
		owner.currentMode = false;
		owner.powerMode = true;
		owner.radioCurrent.setChecked(false);
		owner.currentEdit.setEnabled(false);
		owner.currentEdit.setFocusable(false);
		owner.currentEdit.setFocusableInTouchMode(false);
		owner.radioPower.setChecked(true);
		owner.powerEdit.setEnabled(true);
		owner.powerEdit.setFocusable(true);
		owner.powerEdit.setFocusableInTouchMode(true);
		owner.powerEdit.requestFocus();
	}
}
