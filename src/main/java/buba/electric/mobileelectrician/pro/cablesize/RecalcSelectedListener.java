/*
 * Behaves the same as RecalcListener: each item choice recalculates the amp fragment with the
 * owner's edited flag, and a cleared selection is ignored.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;
import android.widget.AdapterView;

class RecalcSelectedListener implements AdapterView.OnItemSelectedListener {				
		
		final CableAmpFragment owner;
		RecalcSelectedListener(CableAmpFragment owner){
			this.owner = owner;
		}
		
		@Override 			
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			owner.calculate(owner.edited);
			
				
		}				
	
				
		@Override				
		public void onNothingSelected(AdapterView<?> arg0) {				
		 				
		}				
				
	}
