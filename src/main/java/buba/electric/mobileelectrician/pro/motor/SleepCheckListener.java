/*
 * Flips MotorSleepFragment's pole-row check on each click. The image and row visibility take the
 * new state, boxChecked is inverted, and the result is recalculated through the owner's edited
 * flag.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Toggles the pole row when the check image is clicked.
 */
class SleepCheckListener implements View.OnClickListener {
	final MotorSleepFragment owner;
	SleepCheckListener(MotorSleepFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.boxChecked) {
			owner.sleepCheck
					.setImageResource(R.drawable.btn_check_off);
			owner.sleepPoleRow.setVisibility(View.GONE);
		} else {
			owner.sleepCheck
					.setImageResource(R.drawable.btn_check_on);
			owner.sleepPoleRow.setVisibility(View.VISIBLE);
		}
		// Inverted only after the branch, which reads the old state to choose the new image and
		// visibility.
		owner.boxChecked = !owner.boxChecked;
		owner.calculate(owner.edited);
	}
}
