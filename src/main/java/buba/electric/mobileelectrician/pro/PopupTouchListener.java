/*
 * Touch interceptor for the popup menu. A touch outside the window dismisses it and is consumed by
 * returning true; every other event returns false, so the popup handles it normally.
 */
package buba.electric.mobileelectrician.pro;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final MenuActivity activity;
	
	PopupTouchListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupMenu.dismiss();
			flag = true;
		} 
		return flag;
	}

}
