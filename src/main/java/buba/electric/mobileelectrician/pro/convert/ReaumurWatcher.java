/*
 * Converts Réaumur text into the other three fields, acting only while reaumurField has focus so
 * that writes made by other watchers do not loop back.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class ReaumurWatcher implements TextWatcher {

	final TemperatureFragment fragment;

	ReaumurWatcher(TemperatureFragment frag) {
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
		if (fragment.reaumurField.isFocused()) {
			fragment.fahrenheitField.setText(fragment.reaumurToFahrenheit());
			fragment.kelvinField.setText(fragment.reaumurToKelvin());
			fragment.celsiusField.setText(fragment.reaumurToCelsius());

			// Called once the three writes are done, since it reads the new Kelvin text.
			fragment.resetBelowAbsoluteZero();
		}
	}
}
