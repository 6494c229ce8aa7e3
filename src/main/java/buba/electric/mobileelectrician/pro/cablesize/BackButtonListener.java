/*
 * Closes the hosting activity when tapped, but only in layouts without three panes; otherwise the
 * click does nothing.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class BackButtonListener implements View.OnClickListener {				

	final CableAmpFragment owner;				
	BackButtonListener(CableAmpFragment owner){				
		this.owner = owner;			
	}				
	@Override 			
	public void onClick(View v) {				
		if (!owner.hasThreePanes){			
			owner.getActivity().finish();
		}			
	}				
}
