package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

import buba.electric.mobileelectrician.pro.general.ElMyEdit;

/**
 * keeps track of the edit field in focus, so that keypad input
 * clicks go to the current field
 *
 */
class EditFocusListener implements View.OnFocusChangeListener {

	final KeyboardFragment owner;

	EditFocusListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	@Override
	public void onFocusChange(View v, boolean focus) {
		// Losing focus keeps the previous field as editField.
		if (focus) {
			// on focus change, correctly grab current field in focus
			owner.editField = (ElMyEdit) v;
		}

		// keep the field focusable and suppress its context menu
		if (owner.editField != null) {

			owner.editField.setFocusable(true);
			owner.editField.setOnCreateContextMenuListener(new NoContextMenuListener(this));

		}

	}

}
