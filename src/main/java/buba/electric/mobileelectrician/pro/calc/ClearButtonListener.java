/*
 * Clears userInteracted before emptying the code field, so the filter and recalculation skip that
 * change; the result text is then cleared.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

	final CapCodeFragment owner;
	
	ClearButtonListener(CapCodeFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.userInteracted = false;
		this.owner.capCodeEdit.setText("");
		this.owner.clearResult();		         
	}
}
