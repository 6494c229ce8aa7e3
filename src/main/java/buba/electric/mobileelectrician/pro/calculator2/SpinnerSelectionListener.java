/*
 * On each selection, passes the chosen position to DensityFragment's selectUnknown and then runs
 * calculate with its edited flag. Calculation therefore happens only after selectUnknown has
 * received the new position.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final DensityFragment dens;


	SpinnerSelectionListener(DensityFragment dens) {
		this.dens = dens;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		dens.selectUnknown(position);
		dens.calculate(dens.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
