/*
 * When the fragment is not in three-pane mode, a click calls finish on whatever the owner's c()
 * returns; in three-pane mode it does nothing.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

	final CapCodeFragment owner;
	
	BackButtonListener(CapCodeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(!this.owner.threePanes)
			this.owner.c().finish();
	}
}
