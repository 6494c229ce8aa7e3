/*
 * Handles the cross-section spinner of WireCalcFragment: position 1 sets the label to the diameter
 * string and any other position to the section string, then it recalculates under the fragment's
 * edited flag.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class SecWireSpinnerListener2 implements AdapterView.OnItemSelectedListener {
	
	final WireCalcFragment f;	
	
	SecWireSpinnerListener2 (WireCalcFragment wireCalc){
		f = wireCalc;		
	}		

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 1) 
			f.secWireLabel.setText(f.d().getString(R.string.diametr_label));
		else 
			f.secWireLabel.setText(f.d().getString(R.string.section_label));	
		
		f.calculate(f.edited);
		
	}	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
