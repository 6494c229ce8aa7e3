package buba.electric.mobileelectrician.pro.resistor;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener that shows the keyboard when it is hidden
 */
class TouchHideListener implements View.OnTouchListener {

	final KeyboardFragment owner;

	TouchHideListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	/**
	 * Marks pending changes and reopens the keyboard if it is gone. Returning false lets the view
	 * handle the touch as well.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// set user started making changes
		if (!owner.hasPendingState) {
			owner.hasPendingState = true;
		}
		if (owner.keyContent.getVisibility() == View.GONE) {
			owner.showKeyboard();
		}
		return false;
	}

}
