/*
 * Resets the amp fragment's inputs to their start state: text fields blank, onpEdit at 3, each
 * spinner on its first item, focus on the length field, and the input error shown.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final CableAmpFragment owner;		
     ClearClickListener (CableAmpFragment owner){
        this.owner = owner;
    }			
    @Override			
    public void onClick(View v) {

		// edited is false while the fields change; listeners in this package pass that flag to
		// calculate.
		owner.edited  = false; 				 
				owner.cosEdit.setText(""); 				 
				owner.dropEdit.setText("");
				 
				owner.voltageEdit.setText("");
				
				owner.onpEdit.setText("3");
			 
				 
				owner.lengthEdit.setText(""); 
				owner.sectionSpinner.setSelection(0); 				 
				owner.materialSpinner.setSelection(0);  
				owner.sortSpinner.setSelection(0); 				 
				owner.tempSpinner.setSelection(0);
				 
				owner.whoSpinner.setSelection(0);
				
				owner.lengthEdit.requestFocus();		 
			owner.showInputError();		
	}				
}
