/*
 * Keeps WireConverterFragment's spinners in step. A selection copies its position to mm2Spinner,
 * mmSpinner and awgSpinner, and leaves inchSpinner alone. The same index is used in each, so the
 * lists must share order and length.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSyncThirdListener implements AdapterView.OnItemSelectedListener {
	final WireConverterFragment owner;
	
	SpinnerSyncThirdListener(WireConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		owner.mm2Spinner.setSelection(position);
		owner.mmSpinner.setSelection(position);
		owner.awgSpinner.setSelection(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
