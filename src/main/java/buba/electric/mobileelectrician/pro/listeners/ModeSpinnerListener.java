/*
 * Reruns the IecMaxLenFragment calculation whenever a spinner it listens to reports a new
 * selection, handing over the owner's edited flag.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * Recalculates the result when a spinner selection changes.
 */
class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final IecMaxLenFragment owner;
	ModeSpinnerListener(IecMaxLenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		owner.recalculate(owner.edited);
	}

	/**
	 * When nothing is selected, the last result stays as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Do nothing
	}
}
