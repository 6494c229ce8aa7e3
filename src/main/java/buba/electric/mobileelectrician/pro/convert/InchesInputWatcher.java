package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the diameter (inch) field while the user edits it.
 */
class InchesInputWatcher implements TextWatcher {
	final WireSizeConverterFragment fragment;

	InchesInputWatcher(WireSizeConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts. The setText calls below change unfocused
		// fields, so a watcher on them that checks focus like this one ignores them and updates
		// never loop back.
		if (fragment.inchesEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.sectionEdit.setText("");
				fragment.diameterEdit.setText("");
				fragment.kcmilEdit.setText("");
			} else {
				fragment.sectionEdit.setText(fragment.inchesToSection());
				fragment.diameterEdit.setText(fragment.inchesToDiameter());
				fragment.kcmilEdit.setText(fragment.inchesToKcmil());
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
