/*
 * Locks or unlocks the onpEdit field of the amp fragment according to the chosen spinner position,
 * then recalculates with the owner's edited flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class CosPhiSpinnerListener implements AdapterView.OnItemSelectedListener {				
		
		final CableAmpFragment owner ;
		CosPhiSpinnerListener(CableAmpFragment owner){
				this.owner = owner;
		}

		
		
		@Override 			
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {				 
		
			 
			// Position 0 fixes the count at 3 and makes the field neither editable nor focusable.
			// Any other position makes it editable again and keeps its current text.
			if (arg2 == 0){	 
    			owner.onpEdit.setText( "3");
    		owner.onpEdit.setEnabled(false);
    		owner.onpEdit.setFocusable(false);  				
    		owner.onpEdit.setFocusableInTouchMode(false);
 
				
    		}else { 
    		owner.onpEdit.setEnabled(true);
    		owner.onpEdit.setFocusable(true);  				
    		owner.onpEdit.setFocusableInTouchMode(true);
    		
    		
    		}
				
				owner.calculate(owner.edited);
				
			}				
	
				
		@Override				
		public void onNothingSelected(AdapterView<?> arg0) {				
				
		}				
				
}
