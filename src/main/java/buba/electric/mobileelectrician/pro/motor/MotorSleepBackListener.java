package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

/**
 * Closes the activity from the back button when only one pane is shown.
 */
class MotorSleepBackListener implements View.OnClickListener {
	final MotorSleepFragment owner;
	MotorSleepBackListener(MotorSleepFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Finishes the activity only when a single pane is shown. With three panes the button does
		// nothing.
		if (!owner.hasThreePanes) {
			owner.getActivity().finish();
		}
	}
}
