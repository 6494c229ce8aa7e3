/*
 * Puts IecMaxLenFragment into current-entry mode on a click. It sets currentMode, clears
 * powerMode, and moves the radio checks, the enabled state and focus from the power field to the
 * current field.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

/**
 * Switches the input to the current field and disables the power field.
 */
class ModeAClickListener implements View.OnClickListener {
	final IecMaxLenFragment  owner;
	ModeAClickListener(IecMaxLenFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.currentMode = true;
		owner.powerMode = false;
		owner.radioPower.setChecked(false);
		owner.powerEdit.setEnabled(false);
		owner.powerEdit.setFocusableInTouchMode(false);
		owner.powerEdit.setFocusable(false);
		owner.currentEdit.setEnabled(true);
		owner.radioCurrent.setChecked(true);
		owner.currentEdit.setFocusable(true);
		owner.currentEdit.setFocusableInTouchMode(true);
		// This comes last because a view only takes focus once it is focusable.
		owner.currentEdit.requestFocus();
	}
}
