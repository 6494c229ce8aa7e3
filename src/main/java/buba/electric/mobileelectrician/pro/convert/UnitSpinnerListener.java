/*
 * Recomputes the unit results when unitSpinner changes; updateResults gets the fragment's edited
 * flag, so nothing happens while it is false.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {

	final UnitFragment fragment;

	UnitSpinnerListener(UnitFragment frag) {
		fragment = frag;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		fragment.updateResults(fragment.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
