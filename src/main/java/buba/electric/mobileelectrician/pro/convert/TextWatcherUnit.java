package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the prefixed forms while the user edits the value.
 */
class TextWatcherUnit implements TextWatcher {
	final UnitFragment fragment;

	TextWatcherUnit(UnitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a change made while the value field has focus recalculates; text set on it
		// programmatically while it is unfocused leaves the results alone.
		if (fragment.unitInput.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the results are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.clearResults();
			} else {
				fragment.updateResults(fragment.edited);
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
