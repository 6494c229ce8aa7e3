/*
 * Resets CoolMotorPowerFragment's form by blanking all five inputs, focusing workEdit and showing
 * the error display.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class CoolMotorPowerClearListener implements View.OnClickListener {
	
	final CoolMotorPowerFragment fragment;
	
	CoolMotorPowerClearListener(CoolMotorPowerFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// edited is cleared first, so any watcher fired by the blanking below passes false to
		// calculate.
		fragment.edited = false;
		fragment.hEdit.setText("");
		fragment.workEdit.setText("");
		fragment.kpdEdit.setText("");
		fragment.kpd1Edit.setText("");
		fragment.kfEdit.setText("");
		fragment.workEdit.requestFocus();
		fragment.showInputError();	
	}

}
