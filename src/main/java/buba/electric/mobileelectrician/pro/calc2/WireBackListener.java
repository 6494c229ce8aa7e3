/*
 * Click handler that calls finish() on what c() returns, only when the wire fragment has no three
 * panes.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class WireBackListener implements View.OnClickListener {
	
	final WireCalcFragment f;	
	
	WireBackListener(WireCalcFragment wireCalc){
		f = wireCalc;
	}

	@Override
	public void onClick(View v) {
		if (f.hasThreePanes == false)
			f.c().finish();			
	}

}
