/*
 * Mirrors edits of the RMS field into the other three RmsConverter fields.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class RmsTextWatcher implements TextWatcher {
	final RmsConverter fragment;

	RmsTextWatcher(RmsConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reacts only while the RMS field has focus, so writes made by the other convertFrom
		// methods into it do not convert back.
		if (fragment.rmsEdit.isFocused()) {
			// Empty text or a lone "." cannot be converted, so the other three fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.averageEdit.setText("");
				fragment.peakPeakEdit.setText("");
				fragment.peakEdit.setText("");
			} else {
				fragment.convertFromRms();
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
