package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

/**
 * Closes the activity from the back button when only one pane is shown.
 */
class MotorAmpsBackListener implements View.OnClickListener {
	final MotorPowerFragment owner;
	MotorAmpsBackListener(MotorPowerFragment owner) {
		this.owner = owner;
	}
	/**
	 * Finishes the activity only when a single pane is shown. With three panes the button does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if (!owner.threePanes) {
			owner.getActivity().finish();
		}
	}
}
