package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

/**
 * Listens to action buttons of the number pad (del, enter, hide)
 *
 */
class KeypadListener implements View.OnClickListener {

	final KeyboardFragment owner;

	KeypadListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	@Override
	public void onClick(View view) {

		// set user started making changes
		if (!owner.hasPendingState) {
			owner.hasPendingState = true;
		}
		Button button = (Button) view;

		// The hide button closes the keyboard and does nothing else.
		if (button.getId() == R.id.button_hide) {
			owner.hideKeyboard();
			return;
		}

		if (button.getId() == R.id.button_enter) {

			// step forward from the field's tag until a valid position is found
			int newKeyboardFragment;
			// Adds stateFlag to the numeric tag of editField and increments until isValidPosition
			// accepts the sum. stateFlag is reset to 1 afterwards, so the next enter starts one
			// step past the tag. The tag must parse as an int.
			while (true) {
				newKeyboardFragment = Integer.parseInt((owner.editField.getTag()
						.toString()))
						+ KeyboardFragment.stateFlag;
				if (owner.focusTaggedField(newKeyboardFragment)) {
					break;
				}
				KeyboardFragment.stateFlag++;
			}
			KeyboardFragment.stateFlag = 1;

			return;

		}

		if (button.getId() == R.id.button_del) {
			int startSelection = owner.editField.getSelectionStart();
			int endSelection = startSelection;
			// Deletes the one character before the cursor and does nothing when the cursor is at
			// position 0.
			if (startSelection != 0) {
				owner.editField.getText().delete(startSelection - 1,
						endSelection);
			}
		}

	}

}
