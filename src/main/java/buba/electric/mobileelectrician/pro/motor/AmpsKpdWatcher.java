package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Watches the efficiency field of MotorPowerFragment and rejects values above 1.
 */
class AmpsKpdWatcher implements TextWatcher {
	final MotorPowerFragment owner;
	AmpsKpdWatcher(MotorPowerFragment owner) {
		this.owner = owner;
	}
	@Override
	public void beforeTextChanged(
			CharSequence charSequence, int i, int i2, int i3) {
		// Runs before every change, including the restoring setText below, so tempText2 always
		// holds the previous text.
		owner.tempText2 = owner.kpdEdit.getText().toString(); // restored if the new value is rejected
	}
	@Override
	public void onTextChanged(CharSequence charSequence,
							  int i2, int i3, int i4) {
		// A lone "." cannot be parsed, so it is handled like empty input and the result is
		// cleared.
		if ("".equals(charSequence.toString()) || ".".equals(charSequence.toString())) {

			owner.showInputError();
		} else {
			if (Float.parseFloat(owner.kpdEdit.getText().toString()) > 1.0) {
				owner.showToast(R.string.no_kpd);
				// Restoring the old text re-enters this watcher with that text. The focus calls
				// return the cursor to the field.
				owner.kpdEdit.setText(owner.tempText2);
				owner.kpdEdit.clearFocus();
				owner.kpdEdit.requestFocus();
			}

			owner.calculate(owner.edited);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		/*
		 * required empty method stub - do nothing
		 */
	}
}
