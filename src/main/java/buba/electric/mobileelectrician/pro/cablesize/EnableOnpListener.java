/*
 * Switches the cable size fragment to current mode. It sets currentMode and clears powerMode,
 * unchecks the power radio and locks the power field, then checks the current radio, unlocks the
 * current field and moves focus to it.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class EnableOnpListener implements View.OnClickListener {				
	
	final CableSizeFragment owner;				
	EnableOnpListener(CableSizeFragment owner){				
		this.owner = owner;			
	}				
	@Override 			
	public void onClick(View v) {	
		
		owner.currentMode = true; 
 					owner.powerMode = false;
					owner.powerRadio.setChecked(false); 
 					 
 					owner.powerEdit.setEnabled(false);
 					
 					owner.powerEdit.setFocusableInTouchMode(false);
 					
 					owner.powerEdit.setFocusable(false);
 					
 					owner.currentEdit.setEnabled(true);
 					
 					owner.currentRadio.setChecked(true);
 					
 					
 					owner.currentEdit.setFocusable(true);  				
 					owner.currentEdit.setFocusableInTouchMode(true);  				
 				 
 					owner.currentEdit.requestFocus();
 				 
 			
	}				
}
