/*
 * Clear-button handler that empties all four PressureConverter fields at once.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class PressureClearListener implements android.view.View.OnClickListener {
	final PressureConverter fragment;

	PressureClearListener(PressureConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Each setText also fires the text watcher attached to that field in e().
		fragment.paEdit.setText("");
		fragment.barEdit.setText("");
		fragment.psiEdit.setText("");
		fragment.psfEdit.setText("");
	}
}
