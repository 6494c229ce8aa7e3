/*
 * Recomputes MotorPowerFragment's result when a spinner it listens to changes selection, passing
 * the owner's edited flag through to calculate.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates MotorPowerFragment when a spinner selection changes.
 */
class MotorAmpsSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MotorPowerFragment owner;
	MotorAmpsSpinnerListener(MotorPowerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		owner.calculate(owner.edited);
	}

	/**
	 * When nothing is selected, the last result stays.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}
}
