/*
 * Click handler that calls finish() on whatever c() returns, but only when the fragment's
 * hasThreePanes flag is false.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class CalcBackListener implements View.OnClickListener {
	
	final CableReactanceFragment f;	
	
	CalcBackListener (CableReactanceFragment rCalc) {
		f = rCalc;
	}

	@Override
	public void onClick(View v) {
		if (f.hasThreePanes == false)
			f.c().finish();			
	}

}
