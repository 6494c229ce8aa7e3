/*
 * Marks that the user touched the keypad and fades the keys back in whenever they have been hidden
 * with GONE.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.MotionEvent;
import android.view.View;

class KeyTouchListener implements View.OnTouchListener {

	private final KeypadFragment fragment;

	KeyTouchListener(KeypadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.userInteracted = true;
		if (fragment.keyContent.getVisibility() == View.GONE) {
			// отображаем кнопки анимацией
			fragment.showKeys();
		}
		// Returning false leaves the touched view's own touch handling in place.
		return false;
	}

};
