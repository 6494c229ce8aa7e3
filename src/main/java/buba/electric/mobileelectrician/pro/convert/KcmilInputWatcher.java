package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the kcmil field while the user edits it.
 */
class KcmilInputWatcher implements TextWatcher {
	final WireSizeConverterFragment fragment;

	KcmilInputWatcher(WireSizeConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts. The setText calls below change unfocused
		// fields, so a watcher there that checks focus like this one ignores them and nothing
		// loops back.
		if (fragment.kcmilEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.sectionEdit.setText("");
				fragment.diameterEdit.setText("");
				fragment.inchesEdit.setText("");
			} else {
				fragment.sectionEdit.setText(fragment.kcmilToSection());
				fragment.diameterEdit.setText(fragment.kcmilToDiameter());
				fragment.inchesEdit.setText(fragment.kcmilToInches());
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
