/*
 * Reacts to text edits for DensityFragment's currentEdit. An empty entry or a lone "." shows the
 * input error, and any other text runs calculate with the fragment's current edited flag.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

class FirstSpinnerWatcher implements TextWatcher {
	
	final DensityFragment dens;

	FirstSpinnerWatcher(DensityFragment dens) {
		this.dens = dens;
	}
	
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Acts only while currentEdit has focus; a change that arrives while it is unfocused is
		// ignored.
		if (dens.currentEdit.isFocused()) { 
			if ("".equals(s.toString()) || ".".equals(s.toString())) {
				dens.showInputError();
			} else {
				dens.calculate(dens.edited);
			}
		}
	}
}
