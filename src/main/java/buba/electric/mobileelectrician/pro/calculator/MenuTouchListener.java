/*
 * Closes menuPopup when a touch lands outside it and consumes that event. Any other touch returns
 * false and is handled normally.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {

	final Elcalculator calculator;
	MenuTouchListener(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			calculator. menuPopup.dismiss();
			return true;
		}
		return false;

	}

}
