/*
 * Limits what can be typed into the capacitor code field, based on the selected marking type. It
 * returns null to accept an edit or "" to drop it, and it drops nothing while userInteracted is
 * false. Length checks look at the text as it would read after the edit.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.text.InputFilter;
import android.text.Spanned;

import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

class CapCodeInputFilter implements InputFilter {

	final CapCodeFragment owner;
	/**
	 * Counts edits made while the field holds non-empty, non-integer text. While it is positive,
	 * only input that parses as a number passes.
	 */
	int invalidCount;
	
	CapCodeInputFilter(CapCodeFragment owner){
		this.owner = owner;
		this.invalidCount = 0;
	}	
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
				
		CharSequence filt = null; 
		
		if(owner.userInteracted)
		{
		String tmpStr = NumericInputFilter.textAfterEdit(source, start, end, dest, dstart, dend);

		if(!owner.isNumber(owner.capCodeEdit.getText().toString()) && !"".equals(owner.capCodeEdit.getText().toString())) 
			invalidCount++;
		else invalidCount = 0;
		
		if (owner.isNumber(source.toString()) || invalidCount <= 0) {
			int pos = owner.markSpinner.getSelectedItemPosition();
			
			// Two-digit mode allows at most three characters. A 6 or 7 is dropped once the
			// resulting text would reach three characters.
			if (pos == 0){				
				if (tmpStr.length() > 2 && (source.toString().equals("6") || source.toString().equals("7")))
					filt = "";
				else if (tmpStr.length() > 3)
					filt = "";
			} else if (pos == 1){
				if (tmpStr.length() > 3 && (source.toString().equals("6") || source.toString().equals("7")))
					filt = "";
				else if (tmpStr.length() > 4)
					filt = "";
			} else if (pos == 2){				
				// R-code mode allows at most four characters. A digit typed at index 3 into an
				// all-digit field is dropped.
				if (tmpStr.length() > 4) 
					filt = "";
				else if (owner.isNumber(owner.capCodeEdit.getText().toString()) && owner.isNumber(source.toString())){
					if (dstart == 3){
						filt = "";
					}
				}
				
			} else if (pos == 3) {
				
			// EIA mode allows two characters, a letter first and a digit second; a result made
			// only of digits is dropped.
			if (tmpStr.length() > 2) 
				filt = "";
			else if (!owner.isNumber(source.toString()) && dstart == 1)
				filt = "";
			else if (owner.isNumber(source.toString()) && dstart == 0)
				filt = "";
			else if (owner.isNumber(tmpStr) && owner.isNumber(source.toString()))
				filt = "";
			} 
		} else filt = "";
		}	
		return filt;		 
	}	 
}
