/*
 * Watches the power-factor field. An empty or lone-dot value shows the input error, and a value
 * above 1 is rejected by restoring the previous text. Any other value triggers a recalculation.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosTextWatcher implements TextWatcher {
	
	final ResultFragment owner;

	CosTextWatcher(ResultFragment _owner) {
		owner = _owner;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		 // This snapshot is taken before each change and is used to undo a value above 1.
		 owner.previousCos = owner.cosEdit.getText().toString(); 
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if ("".equals(s.toString()) || ".".equals(s.toString())) {
			owner.showInputError();
		}else{
		    	if (Float.parseFloat(owner.cosEdit.getText().toString())>1 ) { 
		    		owner.showToast(R.string.no_cos);
		    		owner.cosEdit.setText(owner.previousCos);
		    		owner.cosEdit.clearFocus();
		    		owner.cosEdit.requestFocus();
		    	} 
		owner.calculate(owner.edited);
		}
	}

}
