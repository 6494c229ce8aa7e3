/*
 * Back-button handler that closes the hosting activity unless the owning fragment is in its
 * three-pane layout.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {

	final ResistorFragment owner;

	BackClickListener3(ResistorFragment owner) {
		this.owner = owner;
	}

	public void onClick(View arg0) {
		if (!owner.threePanes) {
			owner.c().finish();
		}
	}

}
