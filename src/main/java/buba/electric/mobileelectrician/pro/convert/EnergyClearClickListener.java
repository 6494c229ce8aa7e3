/*
 * Clear-button handler for EnergyConverter: empties its kw, btu, joule and calorie fields, and
 * each setText also notifies that field's text watchers.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class EnergyClearClickListener implements View.OnClickListener {
    final EnergyConverter owner;
    EnergyClearClickListener(EnergyConverter _owner)
    {
    	owner = _owner;
    }

	@Override
	public void onClick(View v) {
		 
		 owner.kwEdit.setText("");
		 owner.btuEdit.setText("");
		 owner.jouleEdit.setText("");
		 owner.calorieEdit.setText("");

		
	}
}
