package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any change to the first spinner reruns the calculation, gated by edited.
 */
class MotorInputFirstSpinnerListener implements AdapterView.OnItemSelectedListener {

	final MotorInputFragment fragment;

	MotorInputFirstSpinnerListener(MotorInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// No result is shown until a field has been edited.
		fragment.calculate(fragment.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
