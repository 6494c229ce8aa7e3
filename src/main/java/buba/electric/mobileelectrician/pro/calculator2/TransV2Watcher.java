/*
 * Watches v2Edit in the same way as the other three fields. The error appears on empty text or a
 * lone point; otherwise it recalculates.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

class TransV2Watcher implements TextWatcher {
	
    private final TransformerFragment fragment;
    
    TransV2Watcher(TransformerFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if ("".equals(arg0.toString()) || ".".equals(arg0.toString())) {
			fragment.showInputError();
		} else {
			// Both conditions must hold, so text set by code on an unfocused field, or during
			// calculate's result write, never recalculates.
			if (fragment.v2Edit.isFocused() &&
					fragment.watchEnabled) fragment.calculate(fragment.edited);
		}
	}

}
