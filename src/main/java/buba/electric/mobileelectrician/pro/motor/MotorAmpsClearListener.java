/*
 * Empties every MotorPowerFragment input, resets the current-type spinner to its first entry and
 * ends in the input error state.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

/**
 * Resets all inputs when the clear button is pressed.
 */
class MotorAmpsClearListener implements View.OnClickListener {
	final MotorPowerFragment owner;
	MotorAmpsClearListener(MotorPowerFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Cleared before the fields are emptied, so the watchers fired by each setText pass false
		// to calculate.
		owner.edited = false;
		owner.currentSpinner.setSelection(0);
		owner.cosEdit.setText("");
		owner.kpdEdit.setText("");
		owner.ampsEdit.setText("");
		owner.voltsEdit.setText("");
		owner.ampsEdit.requestFocus();
		owner.showInputError();
	}
}
