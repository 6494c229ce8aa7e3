/*
 * Recalculates the wire resistance when a new length spinner item is picked, passing the
 * fragment's own edited flag, so the call does nothing while that flag is false.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class LWireSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final WireCalcFragment f;	
	
	LWireSpinnerListener (WireCalcFragment wireCalc) {
		f = wireCalc;		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		f.calculate(f.edited);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
