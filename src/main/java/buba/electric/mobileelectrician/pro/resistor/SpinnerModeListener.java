/*
 * Links the owner's tksSpinner to a mode spinner. Positions 0, 1 and 2 disable tksSpinner and
 * reset it to its first entry. Any later position enables it and keeps its current selection.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

class SpinnerModeListener implements AdapterView.OnItemSelectedListener {
	final ResistorFragment owner;

	SpinnerModeListener(ResistorFragment resistorFragment) {
		owner = resistorFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
		int position, long id) {
		
		switch(position){
		case 0:
		case 1:
		case 2:
			owner.tksSpinner.setEnabled(false);
			owner.tksSpinner.setSelection(0);
			break;

		default:
			owner.tksSpinner.setEnabled(true);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
}
