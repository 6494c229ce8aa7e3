/*
 * Calculate-button handler that checks the typed value parses and then runs the fragment's band
 * encoding.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class CalcClickListener implements View.OnClickListener {

	final ResistorFragment owner;

	CalcClickListener(ResistorFragment owner) {
		this.owner = owner;
	}

	public void onClick(View arg0) {
		double resistance;

		try {
			resistance = Double.parseDouble(owner.valueEdit.getText()
					.toString());
		} catch (Exception e) {
			// Text that does not parse as a number leaves the display unchanged.
			return;
		}

		// For values below 1 with unit position 0, any tolerance position above 2 is moved to 2,
		// so encodeResistance takes the four-band branch with the 24-value series.
		if (resistance < 1 && owner.toleranceSpinner.getSelectedItemPosition() > 2
				&& owner.omSpinner.getSelectedItemPosition() == 0) {
			owner.toleranceSpinner.setSelection(2);
		}
		owner.encodeResistance();
	}

}
