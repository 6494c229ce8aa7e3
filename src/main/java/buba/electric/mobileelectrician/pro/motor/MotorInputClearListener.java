package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

/**
 * Resets both spinners and all four input fields of the input fragment.
 */
class MotorInputClearListener implements View.OnClickListener {
	
	final MotorInputFragment fragment;
	
	MotorInputClearListener(MotorInputFragment frag){
		this.fragment = frag;
	}

	@Override
	public void onClick(View v) {
		// Cleared first, so the spinner and text resets below do not recalculate.
		fragment.edited = false;
		fragment.currentSpinner.setSelection(0);
		fragment.motorSpinner.setSelection(0);
		fragment.cosEdit.setText("");
		fragment.kpdEdit.setText("");
		fragment.voltsEdit.setText("");
		fragment.kwEdit.setText("");
		fragment.voltsEdit.requestFocus();
		// Hides the result and shows the error bar for the now-empty form.
		fragment.showInputError();
	}

}
