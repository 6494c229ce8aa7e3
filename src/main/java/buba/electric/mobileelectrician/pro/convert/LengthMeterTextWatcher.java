package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the metre field while the user edits it.
 */
class LengthMeterTextWatcher implements TextWatcher {
	final LengthFragment fragment;

	LengthMeterTextWatcher(LengthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there that checks focus the same way ignores them and nothing loops
		// back.
		if (fragment.meterEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.footEdit.setText("");
				fragment.inchEdit.setText("");
				fragment.yardEdit.setText("");
			} else {
				fragment.footEdit.setText(fragment.meterToFoot());
				fragment.inchEdit.setText(fragment.meterToInch());
				fragment.yardEdit.setText(fragment.meterToYard());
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
