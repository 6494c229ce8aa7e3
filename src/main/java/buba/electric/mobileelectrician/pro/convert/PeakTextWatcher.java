/*
 * Mirrors edits of the peak field into the other three RmsConverter fields.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class PeakTextWatcher implements TextWatcher {
	final RmsConverter fragment;

	PeakTextWatcher(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the field being edited reacts; when the converter writes into this field, it is
		// unfocused and the watcher does nothing.
		if (fragment.peakEdit.isFocused()) {
			// An empty field or a bare "." clears the rest so they never show values for text that
			// is gone.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.rmsEdit.setText("");
				fragment.averageEdit.setText("");
				fragment.peakPeakEdit.setText("");
			} else {
				fragment.convertFromPeak();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
}
