/*
 * Back-button handler for EnergyConverter: calls finish on whatever owner.c() returns, but only
 * while owner.threePanes is false.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class EnergyBackClickListener implements View.OnClickListener {
    final EnergyConverter owner;
    EnergyBackClickListener(EnergyConverter _owner)
    {
    	owner = _owner;
    }
	@Override
	public void onClick(View v) {
		if (!owner.threePanes)
			owner.c().finish();
		
	}
}
