/*
 * Handles a click by calling finish() on whatever the MotorInputFragment's c() returns, but only
 * while its hasThreePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MotorInputFragment fragment;

	FinishClickListener(final MotorInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		if (!fragment.hasThreePanes) {
			fragment.c().finish();
		}
	}

}
