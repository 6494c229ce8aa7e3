/*
 * Click listener that resets the bridge calculator's inputs: it empties the five edit fields, puts
 * every spinner back at its default position, focuses the first resistor field and shows the input
 * error state.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {

	final BridgeFragment owner;

	ClearClickListener2(BridgeFragment resistFragment) {

		owner = resistFragment;
	}

	@Override
	public void onClick(View v) {

		// Cleared before the resets so the spinner listeners, which pass this flag to calculate,
		// see false.
		owner.edited = false;

		owner.vinEdit.setText("");
		owner.r1Edit.setText("");
		owner.r2Edit.setText("");
		owner.r3Edit.setText("");
		owner.r4Edit.setText("");

		owner.findSpinner.setSelection(0);

		// Position 4 is the default for all five value spinners.
		owner.vSpinner.setSelection(4);
		owner.r1Spinner.setSelection(4);
		owner.r2Spinner.setSelection(4);
		owner.r3Spinner.setSelection(4);
		owner.r4Spinner.setSelection(4);

		owner.r1Edit.requestFocus();

		owner.showInputError();
	}

}
