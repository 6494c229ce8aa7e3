package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the psi field while the user edits it.
 */
class PsiTextWatcher implements TextWatcher {
	final PressureConverter fragment;

	PsiTextWatcher(PressureConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change in the focused field converts; the setText calls below change unfocused
		// fields, so a watcher there checking focus the same way ignores them and nothing loops
		// back.
		if (fragment.psiEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.paEdit.setText("");
				fragment.barEdit.setText("");
				fragment.psfEdit.setText("");
			} else {
				fragment.paEdit.setText(fragment.psiToPa());
				fragment.barEdit.setText(fragment.psiToBar());
				fragment.psfEdit.setText(fragment.psiToPsf());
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
