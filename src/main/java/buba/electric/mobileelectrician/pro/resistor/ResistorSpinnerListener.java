/*
 * Recalculates the bridge result on any selection in a spinner it is attached to, passing the
 * fragment's edited flag through to calculate.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

class ResistorSpinnerListener implements AdapterView.OnItemSelectedListener {

	final BridgeFragment owner;

	ResistorSpinnerListener(BridgeFragment resistFragment) {

		owner = resistFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
