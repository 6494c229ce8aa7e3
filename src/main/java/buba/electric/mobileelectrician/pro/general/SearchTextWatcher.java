package buba.electric.mobileelectrician.pro.general;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon of a search field while it holds text.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchEdit searchEdit;

	SearchTextWatcher(SearchEdit searchEdit) {
		this.searchEdit = searchEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, including text set from code, so the icon tracks each added or
		// removed character.
		searchEdit.updateClearIcon();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
