/*
 * Resets a WireLengthFragment's three text inputs and four spinners to defaults, then focuses the
 * section field and calls showInputError.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final WireLengthFragment owner;

    ClearClickListener(WireLengthFragment owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		// Cleared first, so any calculate(owner.edited) calls caused by the resets below receive
		// false.
		owner.edited = false;
		owner.etRWire.setText("");
        owner.etSecRWire.setText("");
        owner.etTRWire.setText("");
        owner.spinRWire.setSelection(4);
        owner.spinRSecWire.setSelection(0);
        owner.spinTWire.setSelection(0);
        owner.spinMatWire.setSelection(0);
        owner.etSecRWire.requestFocus();
        owner.showInputError();
	}		
}
