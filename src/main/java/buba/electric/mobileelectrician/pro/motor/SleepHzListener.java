package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Refills the synchronous speed list for the chosen frequency, then recalculates.
 */
class SleepHzListener implements AdapterView.OnItemSelectedListener {
	final MotorSleepFragment owner;
	SleepHzListener(MotorSleepFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// The list is refilled before calculate runs, so the calculation sees the speeds for the
		// new frequency.
		owner.fillSpeeds(i);
		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}
}
