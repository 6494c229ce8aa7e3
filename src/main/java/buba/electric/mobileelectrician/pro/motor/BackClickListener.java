/*
 * Handles a click by calling finish() on whatever the fragment's c() returns, but only while the
 * fragment's threePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final MotorCosFragment fragment;

	BackClickListener(final MotorCosFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		if (!fragment.threePanes) {
			fragment.c().finish();
		}
	}

}
