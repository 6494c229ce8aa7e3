/*
 * Close button handler: only without three panes does it call finish() on the fragment's c()
 * result.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class RcCloseListener implements View.OnClickListener {
	final RcFragment m;

	RcCloseListener(RcFragment calcRcFragment) {
		m = calcRcFragment;
	}

	@Override
	public void onClick(View v) {
		if (!m.threePanes)
			m.c().finish();
	}
}
