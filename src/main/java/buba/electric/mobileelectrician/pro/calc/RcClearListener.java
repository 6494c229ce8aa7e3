/*
 * Clears the three RcFragment inputs and shows zero; edited is dropped first, so each setText call
 * leaves recalculate returning early.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class RcClearListener implements View.OnClickListener {
	final RcFragment m;

	RcClearListener(RcFragment calcRcFragment) {
		m = calcRcFragment;
	}

	@Override
	public void onClick(View arg0) {
		m.edited = false;
		m.et1.setText("");
		m.et2.setText("");
		m.et3.setText("");
		m.showZero(m.mode);
		m.et1.requestFocus();
	}
}
