/*
 * Back click handler that calls finish() on c() unless threePanes is set; then the click does
 * nothing.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class UnitBackListener implements View.OnClickListener {

	final UnitFragment fragment;

	UnitBackListener(UnitFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {

		if (!fragment.threePanes)
			fragment.c().finish();
	}
}
