/*
 * Any touch on the panel shows the keypad if its content is gone, then moves focus to the touched
 * view.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.MotionEvent;
import android.view.View;

/**
 * <p>Отображает клавиатуру при нажатии на панель.</p>
 * 
 *
 */
class PanelTouchListener implements View.OnTouchListener {
	final KeypadFragment owner;
	
	PanelTouchListener(KeypadFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		if (owner.keyContent.getVisibility() == View.GONE) owner.showKeys();				
		view.requestFocus();
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}
}
