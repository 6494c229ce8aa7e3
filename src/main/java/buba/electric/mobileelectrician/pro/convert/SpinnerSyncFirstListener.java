/*
 * Keeps WireConverterFragment's spinners in step. A selection copies its position to awgSpinner,
 * mmSpinner and inchSpinner, and leaves mm2Spinner alone. The index is reused as is, so the lists
 * must line up row for row.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSyncFirstListener implements AdapterView.OnItemSelectedListener {
	final WireConverterFragment owner;
	
	SpinnerSyncFirstListener(WireConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		owner.awgSpinner.setSelection(position);
		owner.mmSpinner.setSelection(position);
		owner.inchSpinner.setSelection(position);
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
