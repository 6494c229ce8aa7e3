/*
 * Converts Celsius text into the Fahrenheit, Kelvin and Réaumur fields of the shared
 * TemperatureFragment.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.text.Editable;
import android.text.TextWatcher;

class CelsiusWatcher implements TextWatcher {

	final TemperatureFragment fragment;

	CelsiusWatcher(TemperatureFragment frag) {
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
		// Only the focused field converts, so the writes below fire the other fields' watchers
		// without looping back here.
		if (fragment.celsiusField.isFocused()) {
			fragment.fahrenheitField.setText(fragment.celsiusToFahrenheit());
			fragment.kelvinField.setText(fragment.celsiusToKelvin());
			fragment.reaumurField.setText(fragment.celsiusToReaumur());

			// Runs after the three writes so it checks the new Kelvin text.
			fragment.resetBelowAbsoluteZero();
		}
	}
}
