package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the m³ field while the user edits it.
 */
class M3InputWatcher implements TextWatcher {
	final VolumeConverterFragment fragment;

	M3InputWatcher(VolumeConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there that checks focus the same way ignores them and nothing loops
		// back.
		if (fragment.m3Edit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.ft3Edit.setText("");
				fragment.inch3Edit.setText("");
				fragment.literEdit.setText("");
			} else {
				fragment.ft3Edit.setText(fragment.m3ToFt3());
				fragment.inch3Edit.setText(fragment.m3ToCubicInches());
				fragment.literEdit.setText(fragment.m3ToLiters());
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
