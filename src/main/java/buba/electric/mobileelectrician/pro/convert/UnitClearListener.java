/*
 * Resets the unit screen: empties the input, returns the spinners to rows 4 and 0 and clears the
 * results.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class UnitClearListener implements View.OnClickListener {
	final UnitFragment fragment;

	UnitClearListener(UnitFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		// Cleared first so the spinner listeners skip recomputing.
		fragment.edited = false;
		fragment.unitInput.setText("");
		fragment.unitSpinner.setSelection(4);
		fragment.nameSpinner.setSelection(0);
		fragment.clearResults();
	}
}
