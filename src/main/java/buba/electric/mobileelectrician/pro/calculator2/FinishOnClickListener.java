/*
 * Finishes the hosting screen through DensityFragment on click, but only when its layout lacks
 * three panes; otherwise the click does nothing.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	
	final DensityFragment dens;


	FinishOnClickListener(DensityFragment dens) {
		this.dens = dens;
	}
	
	@Override
	public void onClick(View v) {
		if (!dens.hasThreePanes) dens.c().finish();
	}
}
