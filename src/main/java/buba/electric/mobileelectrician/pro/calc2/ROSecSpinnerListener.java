/*
 * Handles the cross-section spinner of ResistivityCalcFragment: position 1 relabels the input with
 * the diameter string and every other position with the section string, then it recalculates under
 * the fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class ROSecSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final ResistivityCalcFragment f;	
	
	ROSecSpinnerListener (ResistivityCalcFragment rCalc){
		f = rCalc;		
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		if (position == 1) 
			f.secLabel.setText(f.d().getString(R.string.diametr_label));
		else 
			f.secLabel.setText(f.d().getString(R.string.section_label));
		
		f.calculate(f.edited);
	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
