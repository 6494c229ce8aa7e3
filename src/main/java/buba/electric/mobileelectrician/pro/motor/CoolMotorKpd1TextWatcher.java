/*
 * Guards kpd1Edit in CoolMotorPowerFragment. Before each change, the current text is saved in the
 * fragment's previousText, a field the kpdEdit watcher also writes. After the change, a value
 * above 1.0 raises a toast and the saved text is put back, and then the fragment recalculates with
 * its edited flag.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class CoolMotorKpd1TextWatcher implements TextWatcher {
	
	final CoolMotorPowerFragment fragment;
	
	CoolMotorKpd1TextWatcher(CoolMotorPowerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		fragment.previousText = fragment.kpd1Edit.getText().toString();		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone "." cannot be parsed as a number, so the error display is shown
		// and no calculation runs for this change.
		if (("".equals(s.toString())) || (".".equals(s.toString()))){
			fragment.showInputError();
			return;
		} else {
			if (Float.parseFloat(fragment.kpd1Edit.getText().toString()) > 1.0 ){
				fragment.showToast(R.string.no_kpd);		
				fragment.kpd1Edit.setText(fragment.previousText);
				fragment.kpd1Edit.clearFocus();
				fragment.kpd1Edit.requestFocus();
		    }
			fragment.calculate(fragment.edited);
			return;
		}
	}

}
