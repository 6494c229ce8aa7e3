/*
 * Recalculates the LED result whenever an item is picked in the standard-series spinner;
 * onNothingSelected does nothing.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

class DeratingSpinnerListener implements AdapterView.OnItemSelectedListener {

	final LedCalcFragment owner;

	DeratingSpinnerListener(LedCalcFragment ledCalcFragment) {

		owner = ledCalcFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// calculate reads the spinner position itself, so pos is unused here; it does nothing
		// while edited is false.
		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
