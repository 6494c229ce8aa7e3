/*
 * Clears DensityFragment's three inputs, moves both spinners to their first item, and then shows
 * the input error. The edited flag is cleared before any field changes.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	
	final DensityFragment dens;


	ResetClickListener(DensityFragment dens) {
		this.dens = dens;
	}
	
	@Override
	public void onClick(View v) {
		dens.edited = false;
 		dens.currentEdit.setText("");
		dens.sectionEdit.setText("");
		dens.densityEdit.setText("");
		dens.findSpinner.setSelection(0);
		dens.sectionSpinner.setSelection(0);
		
		dens.showInputError();
 		
	}
}
