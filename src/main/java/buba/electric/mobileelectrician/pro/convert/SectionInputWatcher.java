package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the section (mm²) field while the user edits it.
 */
class SectionInputWatcher implements TextWatcher {
	final WireSizeConverterFragment fragment;

	SectionInputWatcher(WireSizeConverterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts. The setText calls below change unfocused
		// fields, so a watcher on them that checks focus like this one ignores them and updates
		// never loop back.
		if (fragment.sectionEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.diameterEdit.setText("");
				fragment.kcmilEdit.setText("");
				fragment.inchesEdit.setText("");
			} else {
				fragment.diameterEdit.setText(fragment.sectionToDiameter());
				fragment.kcmilEdit.setText(fragment.sectionToKcmil());
				fragment.inchesEdit.setText(fragment.sectionToInches());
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
