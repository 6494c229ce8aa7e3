/*
 * Back-button listener for the bridge fragment that finishes the hosting activity unless the
 * three-pane layout is active.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final BridgeFragment owner;

	FinishClickListener(BridgeFragment resistFragment) {

		owner = resistFragment;
	}

	@Override
	public void onClick(View v) {
		if (!owner.hasThreePanes) {
			owner.c().finish();
		}
	}

}
