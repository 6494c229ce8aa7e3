/*
 * Checks the sine text of a SinCosConverterFragment as it changes, and only while sinEdit has
 * focus. Empty or lone-point text clears cosEdit and tangEdit. A value above 1 shows a toast and
 * restores the text captured in beforeTextChanged. When owner.edited is set, sinToCosAndTan runs.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class LimitTextWatcher implements
	TextWatcher {

	final SinCosConverterFragment owner;
	
	LimitTextWatcher(SinCosConverterFragment _owner)
	{
		owner = _owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    //sin check limit
	    if (!owner.sinEdit.isFocused())
	    	return;
	    
	    if ("".equals(s.toString()) || ".".equals(s.toString())){
		    owner.cosEdit.setText(""); owner.tangEdit.setText("");
	    	return;
	    }

		float tempSin = Float
				.parseFloat(owner.sinEdit.getText().toString());
		if (tempSin > 1) {
			owner.showToast(R.string.sin_error);
			owner.sinEdit.setText(owner.previousSin);
			//handle touch lost focus
			owner.sinEdit.clearFocus();
			owner.sinEdit.requestFocus();
		}
	    
		if(owner.edited) owner.sinToCosAndTan();
	}

	@Override
	public void afterTextChanged(Editable s) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captures the text before every change so that onTextChanged can put the previous value
		// back.
		owner.previousSin = owner.sinEdit.getText().toString();
	}
	
}
