/*
 * Handles the back button of a WireConverterFragment, calling finish() only when hasThreePanes is
 * false.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class BackListener implements android.view.View.OnClickListener {
	final WireConverterFragment fragment;

	BackListener(WireConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.hasThreePanes) {
			fragment.c().finish();
		}
	}
}
