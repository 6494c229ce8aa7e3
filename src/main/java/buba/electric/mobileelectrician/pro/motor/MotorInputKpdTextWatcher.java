package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Keeps the efficiency field at 1.0 or less and recalculates on each valid change.
 */
class MotorInputKpdTextWatcher implements TextWatcher {
	
	final MotorInputFragment fragment;
	
	MotorInputKpdTextWatcher(MotorInputFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Stored separately from previousCos, so the two fields roll back independently.
		fragment.savedKpd = fragment.kpdEdit.getText().toString();		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone dot cannot be parsed, so the result is hidden instead.
		if (("".equals(s.toString())) || (".".equals(s.toString()))){
			fragment.showInputError();
			return;
		} else {
			// Values above 1.0 are rejected; exactly 1.0 is accepted.
			if (Float.parseFloat(fragment.kpdEdit.getText().toString()) > 1.0 ){
				fragment.showToast(R.string.no_kpd);
				// Restoring the old text fires this watcher again with a parsable value.
				fragment.kpdEdit.setText(fragment.savedKpd);		
				fragment.kpdEdit.clearFocus();
				fragment.kpdEdit.requestFocus();
		    }
			fragment.calculate(fragment.edited);
			return;
		}
	}

}
