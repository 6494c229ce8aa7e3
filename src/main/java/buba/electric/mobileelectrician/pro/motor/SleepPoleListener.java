package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the matching synchronous speed when the pole count changes.
 */
class SleepPoleListener implements AdapterView.OnItemSelectedListener {
	final MotorSleepFragment owner;
	SleepPoleListener(MotorSleepFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Moves the synch spinner to the same index as the pole spinner, then recalculates with
		// the new synchronous speed.
		owner.selectSynch(i);
		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}
}
