/*
 * Closes morePopup on ACTION_OUTSIDE and consumes that touch. All other events return false and
 * pass on to the default handling.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final Elcalculator calculator;
	PopupTouchListener(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			calculator.morePopup.dismiss();
			return true;
		}

		return false;

	}

}
