/*
 * Recalculates the wire resistance when another material is picked, forwarding the fragment's
 * edited flag, so calculate skips all work until that flag is true.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class MatWireSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final WireCalcFragment f;	
	
	MatWireSpinnerListener (WireCalcFragment wireCalc){
		f = wireCalc;		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		f.calculate(f.edited);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
