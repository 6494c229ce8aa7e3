/*
 * Keeps WireConverterFragment's spinners in step. A selection copies its position to mm2Spinner,
 * awgSpinner and inchSpinner, and leaves mmSpinner alone. The same index is used in each, so the
 * lists must share order and length.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSyncSecondListener implements AdapterView.OnItemSelectedListener {
	final WireConverterFragment owner;
	
	SpinnerSyncSecondListener(WireConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		owner.mm2Spinner.setSelection(position);
		owner.awgSpinner.setSelection(position);
		owner.inchSpinner.setSelection(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
