package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recalculates the other fields from the l/min field while the user edits it.
 */
class FlowLinsTextWatcher implements TextWatcher {
	final FlowConverter fragment;

	FlowLinsTextWatcher(FlowConverter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.linsEdit.isFocused()) {
			// An empty field or a lone "." cannot be parsed, so the dependent fields are cleared.
			if (("".equals(s.toString())) || (".".equals(s.toString()))) {
				fragment.minHourEdit.setText("");
				fragment.minMinEdit.setText("");
				fragment.cfmEdit.setText("");
			} else {
				fragment.minHourEdit.setText(fragment.linsToM3PerMin());
				fragment.minMinEdit.setText(fragment.linsToGallons());
				fragment.cfmEdit.setText(fragment.linsToCfs());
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
