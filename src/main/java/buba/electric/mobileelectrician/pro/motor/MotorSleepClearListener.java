/*
 * Returns MotorSleepFragment to its starting state: all three spinners on their first entry, the
 * pole row hidden with its check off, the speed field empty and the result cleared.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Resets all inputs when the clear button is pressed.
 */
class MotorSleepClearListener implements View.OnClickListener {
	final MotorSleepFragment owner;
	MotorSleepClearListener(MotorSleepFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Cleared first, so the listeners fired by these resets pass false to calculate.
		owner.edited = false;
		owner.poleSpinner.setSelection(0);
		owner.synchSpinner.setSelection(0);
		owner.hzSpinner.setSelection(0);
		owner.sleepPoleRow.setVisibility(View.GONE);
		owner.boxChecked = false;
		owner.sleepCheck.setImageResource(R.drawable.btn_check_off);
		owner.obEdit.setText("");
		owner.clearResult();
	}
}
