/*
 * Toggles de-rating in the LED calculator by swapping the check image, flipping the flag and then
 * recalculating.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class DeratingClickListener implements View.OnClickListener {

	final LedCalcFragment owner;

	DeratingClickListener(LedCalcFragment ledCalcFragment) {

		owner = ledCalcFragment;
	}

	@Override
	public void onClick(View v) {

		// inverse the boolean
		if (owner.deratingEnabled) {
			owner.deratingImage.setImageResource(R.drawable.btn_check_off);
		} else {
			owner.deratingImage.setImageResource(R.drawable.btn_check_on);
		}

		// Flipped after the image is chosen from the old value and before calculate, which uses k
		// = 0.75 only when this is true.
		owner.deratingEnabled = !owner.deratingEnabled;

		// Passing edited keeps calculate idle until the user has begun editing.
		owner.calculate(owner.edited);
	}
}
