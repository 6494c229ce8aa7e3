/*
 * Closes the hosting activity of the cable size fragment when tapped, but only without three
 * panes; otherwise nothing happens.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.view.View;

class CloseClickListener implements View.OnClickListener {				
	
	final CableSizeFragment owner;				
	CloseClickListener(CableSizeFragment owner){				
		this.owner = owner;			
	}				
	@Override 			
	public void onClick(View v) {				
		if (!this.owner.hasThreePanes){			
		this.owner.getActivity().finish();	
		}
	}				
}
