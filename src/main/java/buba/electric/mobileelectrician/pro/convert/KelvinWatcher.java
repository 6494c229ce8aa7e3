/*
 * Converts Kelvin text into the other three fields, acting only while kelvinField has focus so
 * that writes made by other watchers do not loop back.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class KelvinWatcher implements TextWatcher {

	final TemperatureFragment fragment;

	KelvinWatcher(TemperatureFragment frag) {
		fragment = frag;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.kelvinField.isFocused()) {
			fragment.celsiusField.setText(fragment.kelvinToCelsius());
			fragment.fahrenheitField.setText(fragment.kelvinToFahrenheit());
			fragment.reaumurField.setText(fragment.kelvinToReaumur());

			// A typed negative value such as -5 triggers the absolute-zero reset here.
			fragment.resetBelowAbsoluteZero();
		}
	}
}
