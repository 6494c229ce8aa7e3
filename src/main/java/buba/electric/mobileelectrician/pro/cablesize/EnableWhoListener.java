/*
 * Switches the cable size fragment to power mode. It is the reverse of EnableOnpListener: current
 * radio and field off and locked, power radio checked, power field editable and focused, with
 * powerMode set and currentMode cleared.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class EnableWhoListener implements View.OnClickListener {				
	
	final CableSizeFragment owner;				
	EnableWhoListener(CableSizeFragment owner){				
		this.owner = owner;			
	}				
	@Override 			
	public void onClick(View v) {			
		

		owner.currentMode = false;
 
 					owner.powerMode = true;
 					owner.currentRadio.setChecked(false);
 
 					 
 					owner.currentEdit.setEnabled(false);
 					
 					owner.currentEdit.setFocusable(false);
 					
 					owner.currentEdit.setFocusableInTouchMode(false);
 					
 					 owner.powerRadio.setChecked(true);
 					
 					owner.powerEdit.setEnabled(true);
 					
 					owner.powerEdit.setFocusable(true);  				
 					owner.powerEdit.setFocusableInTouchMode(true);
 					
 					
 					owner.powerEdit.requestFocus();
		
	}				
}
