/*
 * Watches the cosine field of SinCosConverterFragment. It rejects values above 1 and, while the
 * inherited edited flag is set, recomputes sine and tangent after each change.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosInputWatcher implements TextWatcher {
	final SinCosConverterFragment owner;
	
	CosInputWatcher(SinCosConverterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Keeps the text from before each change so that a rejected value can be put back.
		owner.previousCos = owner.cosEdit.getText().toString();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {			
		// Acts only while the cosine field has focus, so text that sinToCosAndTan writes into it
		// is ignored here.
		if (owner.cosEdit.isFocused()) {
			// Empty text or a lone point cannot be parsed, so both outputs are blanked.
			if ("".equals(s.toString()) || ".".equals(s.toString())) {
				owner.sinEdit.setText("");
				owner.tangEdit.setText("");
			} else {
				// a cosine above 1 is rejected and the previous text restored
				if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
					owner.showToast(R.string.cos_error);
					// Putting the old text back fires this watcher again with that text, which is
					// at most 1.
					owner.cosEdit.setText(owner.previousCos);
					owner.cosEdit.clearFocus();
					owner.cosEdit.requestFocus();
				}
				if (owner.edited)
					owner.cosToSinAndTan();
			}
		} 
	}	
}
