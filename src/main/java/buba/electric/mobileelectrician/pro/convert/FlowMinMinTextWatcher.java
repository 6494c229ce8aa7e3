package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the US gal/min field while the user edits it.
 */
class FlowMinMinTextWatcher implements TextWatcher {
	final FlowConverter fragment;

	FlowMinMinTextWatcher(FlowConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.minMinEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.minHourEdit.setText("");
				fragment.linsEdit.setText("");
				fragment.cfmEdit.setText("");
			} else {
				fragment.minHourEdit.setText(fragment.minFlowToLitersPerSec());
				fragment.linsEdit.setText(fragment.minFlowToGpm());
				fragment.cfmEdit.setText(fragment.minFlowToCfm());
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
