package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the yard field while the user edits it.
 */
class LengthYardTextWatcher implements TextWatcher {
	final LengthFragment fragment;

	LengthYardTextWatcher(LengthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there that checks focus the same way ignores them and nothing loops
		// back.
		if (fragment.yardEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.meterEdit.setText("");
				fragment.footEdit.setText("");
				fragment.inchEdit.setText("");
			} else {
				fragment.meterEdit.setText(fragment.yardToMeter());
				fragment.footEdit.setText(fragment.yardToFoot());
				fragment.inchEdit.setText(fragment.yardToInch());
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
