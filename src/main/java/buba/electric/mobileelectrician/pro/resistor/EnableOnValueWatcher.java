/*
 * Enables the owner's calculate button only when the value field holds a non-zero number. It
 * disables the button for empty text, a lone ".", unparsable text or zero. The empty and "."
 * checks use the changed text s, while the parse reads owner.valueEdit.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.text.Editable;
import android.text.TextWatcher;

class EnableOnValueWatcher implements TextWatcher {
	final ResistorFragment owner;

	EnableOnValueWatcher(ResistorFragment resistorFragment) {
		owner = resistorFragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if("".equals(s.toString())||".".equals(s.toString())){
			owner.calcButton.setEnabled(false);
		}
		else{
			double value = 0;
			try{
				value = Double.parseDouble(owner.valueEdit.getText().toString());						
			}
			catch(Exception e){
				owner.calcButton.setEnabled(false);
				return;
			}
			// Zero is rejected too, so "0.0" parses to 0 and leaves the button disabled.
			if(value==0)
				owner.calcButton.setEnabled(false);
			else
				owner.calcButton.setEnabled(true);
	    }
	}
}
