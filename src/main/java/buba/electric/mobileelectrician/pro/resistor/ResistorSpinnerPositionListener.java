/*
 * Selection listener that gives the chosen position to the bridge fragment's selectUnknown and
 * then recalculates.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

class ResistorSpinnerPositionListener implements AdapterView.OnItemSelectedListener {

	final BridgeFragment owner;

	ResistorSpinnerPositionListener(BridgeFragment resistFragment) {

		owner = resistFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		// apply the selected position, then recalculate
		owner.selectUnknown(pos);
		// Runs after selectUnknown, so calculate sees the state that call has just set.
		owner.calculate(owner.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
