package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the m³/h field while the user edits it.
 */
class FlowMinHourTextWatcher implements TextWatcher {
	final FlowConverter fragment;

	FlowMinHourTextWatcher(FlowConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.minHourEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.minMinEdit.setText("");
				fragment.linsEdit.setText("");
				fragment.cfmEdit.setText("");
			} else {
				fragment.minMinEdit.setText(fragment.minHourToGpm());
				fragment.linsEdit.setText(fragment.flowToLitersPerMinute());
				fragment.cfmEdit.setText(fragment.minHourToCfm());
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
