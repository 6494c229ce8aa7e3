package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

// Performs dropdown list selection handling and corresponding actions 
class UnitSelectedListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Changing the unit rescales the same typed number, so results are recomputed, but only while
	 * the owner's edited flag is set.
	 */
	final SmdAltFragment owner;
	UnitSelectedListener(SmdAltFragment instance) {
		owner = instance;
	}
	// Called when the selection is made
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
			// calculate
		owner.calculate(owner.edited);
	}
	
	// Called when nothing is selected
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
  }
