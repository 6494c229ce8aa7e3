package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.Button;

/**
 * listens for input keypad clicks, and inserts the key text into the
 * input field in focus
 *
 */
class KeypadInsertListener implements View.OnClickListener {

	final KeyboardFragment owner;

	KeypadInsertListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	/**
	 * Inserts the button's text at the cursor, replacing any selected range in editField.
	 */
	@Override
	public void onClick(View view) {

		// set user started making changes
		if (!owner.hasPendingState) {
			owner.hasPendingState = true;
		}
		Button button = (Button) view;

		// Disabled keys and a missing focused field insert nothing.
		if (button.isEnabled()) {
			if (owner.editField != null) {
				int startSelection = owner.editField.getSelectionStart();
				int endSelection = owner.editField.getSelectionEnd();
				owner.editField.getText().replace(Math.min(startSelection, endSelection), Math.max(startSelection, endSelection),
						button.getText(), 0, button.length());
			}
		}

	}

}
