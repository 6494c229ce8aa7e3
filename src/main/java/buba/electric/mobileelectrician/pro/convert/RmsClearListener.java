/*
 * Clear-button handler that empties all four RmsConverter fields.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class RmsClearListener implements android.view.View.OnClickListener {
	final RmsConverter fragment;

	RmsClearListener(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Each setText fires that field's watcher; only a focused field reacts, and with empty
		// text it merely clears the others.
		fragment.rmsEdit.setText("");
		fragment.averageEdit.setText("");
		fragment.peakPeakEdit.setText("");
		fragment.peakEdit.setText("");
	}
}
