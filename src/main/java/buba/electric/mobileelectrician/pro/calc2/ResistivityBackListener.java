/*
 * Click handler that calls finish() on what c() returns, only when the resistivity fragment is not
 * in three-pane mode.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ResistivityBackListener implements View.OnClickListener {
	
	final ResistivityCalcFragment f;	
	
	ResistivityBackListener (ResistivityCalcFragment rCalc) {
		f = rCalc;
	}

	@Override
	public void onClick(View v) {
		if (f.hasThreePanes == false)
			f.c().finish();			
	}

}
