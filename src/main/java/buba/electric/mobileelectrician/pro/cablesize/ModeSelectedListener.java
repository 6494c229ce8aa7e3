/*
 * Locks or unlocks the amp fragment's cosEdit field by the chosen position, then recalculates with
 * the owner's edited flag.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class ModeSelectedListener implements AdapterView.OnItemSelectedListener {				
		
	final CableAmpFragment owner;
	
	ModeSelectedListener(CableAmpFragment owner){
		this.owner = owner;
	}					
		@Override 			
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {				
		
			 
    		// Position 2 sets the text to 1 and makes the field neither editable nor focusable.
    		// Any other position makes it editable again and keeps the text it had.
    		if (arg2 ==2){
    		owner.cosEdit.setEnabled(false);
    		owner.cosEdit.setText("1");
    		owner.cosEdit.setFocusable(false);  				
    		owner.cosEdit.setFocusableInTouchMode(false);
    		
    		}else { 
    		owner.cosEdit.setEnabled(true);
    		owner.cosEdit.setFocusable(true);  				
    		owner.cosEdit.setFocusableInTouchMode(true);
    		
    		
    		}
			
			owner.calculate(owner.edited);
			
		}				
	
				
		@Override				
		public void onNothingSelected(AdapterView<?> arg0) {				
				
		}				
				
}
