/*
 * Back-button click handler: in single-pane layout it calls finish() on the owner's c() result; in
 * two-pane layout it does nothing.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.view.View.OnClickListener;

class BackButtonListener4 implements OnClickListener {
	
	final ResultFragment owner;

	BackButtonListener4(ResultFragment _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {		
		if (!owner.twoPane) owner.c().finish();
		
	}

}
