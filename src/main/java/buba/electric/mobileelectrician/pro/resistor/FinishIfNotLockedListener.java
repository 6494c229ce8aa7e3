/*
 * Back-button listener for the LED calculator that finishes the activity unless the three-pane
 * layout is active.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class FinishIfNotLockedListener implements View.OnClickListener {

	final LedCalcFragment owner;

	FinishIfNotLockedListener(LedCalcFragment ledCalcFragment) {

		owner = ledCalcFragment;
	}

	@Override
	public void onClick(View v) {
		if (!owner.hasThreePanes) {
			owner.c().finish();
		}
	}
}
