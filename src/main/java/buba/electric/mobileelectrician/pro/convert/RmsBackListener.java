/*
 * Back-button handler for RmsConverter that calls finish() only when threePaneMode is false.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class RmsBackListener implements android.view.View.OnClickListener {
	final RmsConverter fragment;

	RmsBackListener(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.threePaneMode) {
			fragment.c().finish();
		}
	}
}
