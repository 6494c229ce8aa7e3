package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the in³ field while the user edits it.
 */
class Inch3InputWatcher implements TextWatcher {
	final VolumeConverterFragment fragment;

	Inch3InputWatcher(VolumeConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts. The setText calls below change unfocused
		// fields, so a watcher there that checks its own focus like this one ignores them and
		// nothing loops back.
		if (fragment.inch3Edit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.m3Edit.setText("");
				fragment.ft3Edit.setText("");
				fragment.literEdit.setText("");
			} else {
				fragment.m3Edit.setText(fragment.inch3ToCubicMeters());
				fragment.ft3Edit.setText(fragment.inch3ToCubicFeet());
				fragment.literEdit.setText(fragment.inch3ToLiters());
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
