package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the cfm field while the user edits it.
 */
class FlowCfmTextWatcher implements TextWatcher {
	final FlowConverter fragment;

	FlowCfmTextWatcher(FlowConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.cfmEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.minHourEdit.setText("");
				fragment.minMinEdit.setText("");
				fragment.linsEdit.setText("");
			} else {
				fragment.minHourEdit.setText(fragment.cfmToM3PerHour());
				fragment.minMinEdit.setText(fragment.cfmToGpm());
				fragment.linsEdit.setText(fragment.cfmToLpm());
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
