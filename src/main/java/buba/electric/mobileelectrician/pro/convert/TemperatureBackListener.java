/*
 * Back click handler that calls finish() on c() unless the fragment's threePanes flag is set, in
 * which case the click does nothing.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class TemperatureBackListener implements View.OnClickListener {

	final TemperatureFragment fragment;

	TemperatureBackListener(TemperatureFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.threePanes)
			fragment.c().finish();
	}
}
