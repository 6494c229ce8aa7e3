/*
 * Reacts to a newly selected marking type. The EIA entry at position 3 gets its own preview
 * background with white text, and every other type gets the standard one with black text. After
 * user interaction the code field is emptied. setKeyMode then receives the position, and the
 * result is recalculated only if the user has interacted.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class CapMarkSpinnerListener  implements AdapterView.OnItemSelectedListener {
	
	final CapCodeFragment owner;
	
	CapMarkSpinnerListener(CapCodeFragment owner){
		this.owner = owner;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		switch (pos) {
		 case 3:
			 owner.capNumText.setBackgroundResource(R.drawable.eia_smd);
			 owner.capNumText.setTextColor(Color.WHITE);
			 break;
		 default:
			 owner.capNumText.setBackgroundResource(R.drawable.cap_code);
			 owner.capNumText.setTextColor(Color.BLACK);
			 break; }  
		 
		 if(owner.userInteracted)
			 owner.capCodeEdit.setText("");
		 
		 owner.setKeyMode(pos);
		 owner.calculate(owner.userInteracted);		 
	}

	public void onNothingSelected(AdapterView<?> parent) {	}
}
