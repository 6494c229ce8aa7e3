/*
 * An item selection listener for a ResistorFragment whose callbacks do nothing; it stores the
 * owner reference but never reads it.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemListener implements AdapterView.OnItemSelectedListener {
	final ResistorFragment owner;

	NoOpItemListener(ResistorFragment resistorFragment) {
		owner = resistorFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
		int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
}
