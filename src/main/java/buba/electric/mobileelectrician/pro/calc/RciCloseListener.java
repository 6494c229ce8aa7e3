/*
 * Close button handler: only without three panes does it call finish() on the fragment's c()
 * result.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class RciCloseListener implements View.OnClickListener {
	final RciFragment m;

	RciCloseListener(RciFragment calcRciFragment) {
		m = calcRciFragment;
	}

	@Override
	public void onClick(View v) {
		if (!m.threePanes)
			m.c().finish();
	}
}
