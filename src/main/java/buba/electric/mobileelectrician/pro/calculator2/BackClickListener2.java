/*
 * Handles the back button: in a three-pane layout it shows a result fragment through openResult,
 * otherwise it calls finish on c().
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.Button;

class BackClickListener2
	implements Button.OnClickListener {

	final ImpedanceFragment fragment;
	
	BackClickListener2 (ImpedanceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (fragment.threePane) {
			fragment.openResult();
		} else {
			fragment.c().finish();
		}
	}
}
