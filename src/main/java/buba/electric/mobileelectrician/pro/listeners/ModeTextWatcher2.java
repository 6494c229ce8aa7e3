package buba.electric.mobileelectrician.pro.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

/**
 * Watches the cos phi field, rejects values above 1 and updates the dependent field.
 */
class ModeTextWatcher2 implements TextWatcher {
	final IecMaxLenFragment owner;
	ModeTextWatcher2(IecMaxLenFragment owner) {
		this.owner = owner;
	}
	@Override
	public void beforeTextChanged(
			CharSequence charSequence, int i, int i2, int i3) {
		// Runs before every change, including the restoring setText below, so lastText always
		// holds the text just before an edit.
		owner.lastText = owner.cosEdit.getText().toString(); // restored if the new value is rejected
	}
	@Override
	public void onTextChanged(CharSequence charSequence,
							  int i2, int i3, int i4) {
		// A lone "." cannot be parsed, so it is handled like empty input.
		if ("".equals(charSequence.toString()) || ".".equals(charSequence.toString())) {

			owner.showInputError();
		} else {
			if (Float.parseFloat(owner.cosEdit.getText().toString()) > 1.0) {
				owner.showToast(R.string.no_cos);
				// Setting the old text re-enters this watcher with that text. Clearing and
				// requesting focus puts the cursor back on the field.
				owner.cosEdit.setText(owner.lastText);
				owner.cosEdit.clearFocus();
				owner.cosEdit.requestFocus();
			}
			// The dependent field is filled from whichever mode is active before the result is
			// recalculated.
			if (owner.currentMode) {
				owner.powerEdit.setText(owner.calcLengthByCurrent());
			} else if (owner.powerMode) {
				owner.currentEdit.setText(owner.calcLengthByPower());
			}

			owner.recalculate(owner.edited);
		}
	}
	@Override
	public void afterTextChanged(Editable editable) {
		/*
		 * required empty method stub - do nothing
		 */
	}
}
