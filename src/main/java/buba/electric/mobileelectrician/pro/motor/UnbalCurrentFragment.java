package buba.electric.mobileelectrician.pro.motor;

import android.content.Context;
import android.os.Bundle;

import buba.electric.mobileelectrician.pro.R;

/**
 * Current unbalance of the three phase currents: the largest deviation from their mean, in percent
 * of the mean. Same screen as UnbalVoltageFragment with current fields and its own saved values.
 */
public class UnbalCurrentFragment extends UnbalVoltageFragment {

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Set after super.d, so these replace the voltage layout and saved-values file chosen
		// there, while defaultPrefs is kept from it.
		layoutRes = R.layout.motor_unbal_current;
		savedPrefs = c().getSharedPreferences(a(R.string.munbalisave_name), Context.MODE_PRIVATE);
	}
}
