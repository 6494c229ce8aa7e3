package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class ResetClickListener implements View.OnClickListener {

	final LedCalcFragment owner;

	ResetClickListener(LedCalcFragment ledCalcFragment) {

		owner = ledCalcFragment;
	}

	@Override
	public void onClick(View v) {

		// inhibit recalculation during field reset
		owner.edited = false;

		// set values
		owner.supplyVoltageEdit.setText("");
		owner.ledVoltageEdit.setText("");
		owner.ledCurrentEdit.setText("");
		owner.ledCountEdit.setText("1");

		// set derating and de-rating field
		owner.deratingEnabled = false;
		owner.deratingImage.setImageResource(R.drawable.btn_check_off);
		// Restores the fresh-start defaults: count 1, derating off and E24.
		owner.standardSpinner.setSelection(1);

		// set cursor and reset errors
		owner.supplyVoltageEdit.requestFocus();
		// Forces the error state, since the recalculation is inhibited while the fields are
		// cleared.
		owner.showError(0);

	}
}
