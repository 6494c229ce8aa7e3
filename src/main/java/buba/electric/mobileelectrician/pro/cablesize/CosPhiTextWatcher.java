/*
 * Guards the cosEdit field of the amp fragment. The text from before each change is kept, so that
 * an entry above 1 can be rejected with a toast and rolled back. Valid text triggers a
 * recalculation. Empty text or a lone dot shows the input error instead.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CosPhiTextWatcher implements TextWatcher {

    final CableAmpFragment owner;
    CosPhiTextWatcher(CableAmpFragment owner){
        this.owner = owner;
    }
    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	// Saves the text before the edit so a rejected value can be restored.
    	owner.outputText = owner.cosEdit.getText().toString();
		 
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
	
			// Empty text and a single dot are excluded because neither parses as a number.
			if ((!"".equals(s.toString())) && (!".".equals(s.toString()))) {
				
				if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1) {
					owner.showToast(R.string.no_cos);
					// Restoring the old text fires this watcher again, this time with a value of
					// at most 1.
					owner.cosEdit.setText(owner.outputText);
					owner.cosEdit.clearFocus();
					owner.cosEdit.requestFocus();
				}
				
				owner.calculate(owner.edited);
			} else {
				owner.showInputError();
			}
			
		}

}
