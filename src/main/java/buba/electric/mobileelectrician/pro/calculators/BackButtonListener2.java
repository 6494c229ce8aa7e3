/*
 * Back button handler: unless the fragment shows three panes, it calls finish() on the result of
 * the fragment's c().
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
	final CableReelFragment c;

	BackButtonListener2(CableReelFragment c_) {
		c = c_;
	}
	
	public void onClick(View v) {
		if (!c.threePanes)
			c.c().finish();
	}	
}
