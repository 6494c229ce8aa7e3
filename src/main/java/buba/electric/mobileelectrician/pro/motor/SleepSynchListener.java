package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates the slip when another synchronous speed is chosen.
 */
class SleepSynchListener implements AdapterView.OnItemSelectedListener {
	final MotorSleepFragment owner;
	SleepSynchListener(MotorSleepFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Passes the owner's edited flag on, as the text watchers do.
		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}
}
