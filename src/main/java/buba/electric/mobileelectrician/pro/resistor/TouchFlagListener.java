/*
 * Touch listener that marks the keyboard fragment as having pending user changes.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagListener implements View.OnTouchListener {

	final KeyboardFragment owner;

	TouchFlagListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// set user started making changes
		if (!owner.hasPendingState) {
			owner.hasPendingState = true;
		}

		// Returning false does not consume the event, so the view still handles the touch
		// normally.
		return false;
	}

}
