/*
 * Empties all four temperature fields; a watcher that fires for the focused field parses empty
 * text and writes blanks to the others.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class TemperatureClearListener implements View.OnClickListener {

	final TemperatureFragment fragment;

	TemperatureClearListener(TemperatureFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		fragment.fahrenheitField.setText("");
		fragment.kelvinField.setText("");
		fragment.reaumurField.setText("");
		fragment.celsiusField.setText("");
	}
}
