/*
 * Back-button handler for PressureConverter; finish() is called only outside three-pane mode, and
 * otherwise a click does nothing.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class PressureBackListener implements android.view.View.OnClickListener {
	final PressureConverter fragment;

	PressureBackListener(PressureConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.threePaneMode) {
			fragment.c().finish();
		}
	}
}
