package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the foot field while the user edits it.
 */
class LengthFootTextWatcher implements TextWatcher {
	final LengthFragment fragment;

	LengthFootTextWatcher(LengthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there that checks focus the same way ignores them and nothing loops
		// back.
		if (fragment.footEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.meterEdit.setText("");
				fragment.inchEdit.setText("");
				fragment.yardEdit.setText("");
			} else {
				fragment.meterEdit.setText(fragment.footToMeter());
				fragment.inchEdit.setText(fragment.footToInch());
				fragment.yardEdit.setText(fragment.footToYard());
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
