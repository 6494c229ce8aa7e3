/*
 * Guards kpdEdit in CoolMotorPowerFragment. Before each change, the current text is saved in the
 * fragment's previousText, a field the kpd1Edit watcher also writes. After the change, a value
 * above 1.0 raises a toast and the saved text is put back, and then the fragment recalculates with
 * its edited flag.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CoolMotorKpdTextWatcher implements TextWatcher {
	
	final CoolMotorPowerFragment fragment;
	
	CoolMotorKpdTextWatcher(CoolMotorPowerFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		fragment.previousText = fragment.kpdEdit.getText().toString();		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone "." cannot be parsed, so only the error display is shown and
		// calculate is skipped.
		if (("".equals(s.toString())) || (".".equals(s.toString()))){
			fragment.showInputError();
			return;
		} else {
			if (Float.parseFloat(fragment.kpdEdit.getText().toString()) > 1.0 ){
				fragment.showToast(R.string.no_kpd);		
				fragment.kpdEdit.setText(fragment.previousText);
				fragment.kpdEdit.clearFocus();
				fragment.kpdEdit.requestFocus();
		    }
			fragment.calculate(fragment.edited);
			return;
		}
	}

}
