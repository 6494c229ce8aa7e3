/*
 * Reruns the resistivity calculation when the resistance spinner changes; calculate skips all work
 * while the fragment's edited flag is false.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class ROSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final ResistivityCalcFragment f;	
	
	ROSpinnerListener (ResistivityCalcFragment rCalc){
		f = rCalc;		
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
