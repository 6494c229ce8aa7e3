/*
 * Recomputes the unit results when the name spinner changes, but only if the fragment's edited
 * flag is true; with it false, updateResults returns at once.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class UnitNameSpinnerListener implements AdapterView.OnItemSelectedListener {
	final UnitFragment fragment;

	UnitNameSpinnerListener(UnitFragment frag) {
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
