/*
 * Resets a MotorCosFragment's inputs to empty text or the first spinner item, moves focus to the
 * voltage field and clears the shown result.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final MotorCosFragment fragment;

	ClearClickListener(final MotorCosFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {

		// Cleared before the setText calls, so any text watcher that reads edited sees false while
		// the fields are being emptied.
		fragment.edited = false;

		fragment.typeSpinner.setSelection(0);
		fragment.cosEdit.setText("");
		fragment.powerEdit.setText("");
		fragment.voltsEdit.setText("");
		fragment.newCosEdit.setText("");
		fragment.hzSpinner.setSelection(0);

		fragment.voltsEdit.requestFocus();

		fragment.clearResults();

	}
}
