/*
 * Recomputes DensityFragment on every spinner selection by calling calculate with its edited flag;
 * clearing a selection does nothing.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class RecalcSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final DensityFragment dens;


	RecalcSelectionListener(DensityFragment dens) {
		this.dens = dens;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dens.calculate(dens.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
