package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the Pa field while the user edits it.
 */
class PaTextWatcher implements TextWatcher {
	final PressureConverter fragment;

	PaTextWatcher(PressureConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there checking focus the same way ignores them and nothing loops
		// back.
		if (fragment.paEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.barEdit.setText("");
				fragment.psiEdit.setText("");
				fragment.psfEdit.setText("");
			} else {
				fragment.barEdit.setText(fragment.paToBar());
				fragment.psiEdit.setText(fragment.paToPsi());
				fragment.psfEdit.setText(fragment.paToPsf());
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
