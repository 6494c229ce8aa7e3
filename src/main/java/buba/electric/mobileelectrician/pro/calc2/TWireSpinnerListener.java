/*
 * Recalculates the wire resistance when the temperature spinner changes; calculate treats position
 * 1 as Fahrenheit and converts it to Celsius.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class TWireSpinnerListener implements AdapterView.OnItemSelectedListener {

	final WireCalcFragment f;	
	
	TWireSpinnerListener(WireCalcFragment wireCalc){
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
