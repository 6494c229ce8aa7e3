/*
 * Mirrors edits of the average field into the other three RmsConverter fields.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class AverageTextWatcher implements TextWatcher {
	final RmsConverter fragment;

	AverageTextWatcher(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Acts only while this field has focus, so text the converter writes into it from another
		// field does not start a second conversion.
		if (fragment.averageEdit.isFocused()) {
			// Empty text or a lone decimal point holds no number, so the other three fields are
			// cleared instead.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.rmsEdit.setText("");
				fragment.peakPeakEdit.setText("");
				fragment.peakEdit.setText("");
			} else {
				fragment.convertFromAverage();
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
