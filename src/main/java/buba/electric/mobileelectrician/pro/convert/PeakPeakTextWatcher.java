/*
 * Mirrors edits of the peak-to-peak field into the other three RmsConverter fields.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class PeakPeakTextWatcher implements TextWatcher {
	final RmsConverter fragment;

	PeakPeakTextWatcher(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The focus check stops the setText calls made by convertFromPeak, convertFromRms or
		// convertFromAverage from reconverting from this field.
		if (fragment.peakPeakEdit.isFocused()) {
			// With no number to convert from, the other fields are emptied rather than left
			// showing stale results.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.rmsEdit.setText("");
				fragment.averageEdit.setText("");
				fragment.peakEdit.setText("");
			} else {
				fragment.convertFromPeakPeak();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
