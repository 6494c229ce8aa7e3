/*
 * Forwards clicks to StartAppScreen.handleButtonClick using the view's id; the cast means it must
 * only be attached to LinearLayout views.
 */
package buba.electric.mobileelectrician.pro;

import android.view.View;
import android.widget.LinearLayout;

class ScreenClickListener implements View.OnClickListener {

	final StartAppScreen screen;

	ScreenClickListener(StartAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		LinearLayout layout = (LinearLayout) v;

		screen.handleButtonClick(layout.getId());
	}
}
