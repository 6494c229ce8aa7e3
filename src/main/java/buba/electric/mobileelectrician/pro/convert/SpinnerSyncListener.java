/*
 * Keeps four spinners on the same row and copies their selected items into four result labels:
 * onItemSelected moves the mm2, mm and inch spinners to the chosen position, then updateLabels
 * reads each selection.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSyncListener implements AdapterView.OnItemSelectedListener {

	final WireConverterFragment fragment;

	SpinnerSyncListener(WireConverterFragment frag) {
		fragment = frag;
	}

	private void updateLabels() {
		// Each spinner needs a selected item, because getSelectedItem returns null on an empty
		// adapter and toString would then throw.
		String aSelected = fragment.awgSpinner.getSelectedItem().toString();
		fragment.resAvgView.setText(aSelected);

		String m2Selected = fragment.mm2Spinner.getSelectedItem().toString();
		fragment.resMm2View.setText(m2Selected);

		String mSelected = fragment.mmSpinner.getSelectedItem().toString();
		fragment.resMmView.setText(mSelected);

		String iSelected = fragment.inchSpinner.getSelectedItem().toString();
		fragment.resInView.setText(iSelected);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		fragment.mm2Spinner.setSelection(position);
		fragment.mmSpinner.setSelection(position);
		fragment.inchSpinner.setSelection(position);

		// Labels are read after the moves so they show the new row.
		updateLabels();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}

}
