/*
 * Converts Fahrenheit text into the other three fields of the shared TemperatureFragment, acting
 * only while fahrenheitField has focus so that other watchers' writes are ignored.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class FahrenheitWatcher implements TextWatcher {
	final TemperatureFragment fragment;

	FahrenheitWatcher(TemperatureFragment frag) {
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
		if (fragment.fahrenheitField.isFocused()) {
			fragment.celsiusField.setText(fragment.fahrenheitToCelsius());
			// fahrenheitToRankine returns a Kelvin value, so it belongs in this field.
			fragment.kelvinField.setText(fragment.fahrenheitToRankine());
			fragment.reaumurField.setText(fragment.fahrenheitToReaumur());

			fragment.resetBelowAbsoluteZero();
		}

	}
}
