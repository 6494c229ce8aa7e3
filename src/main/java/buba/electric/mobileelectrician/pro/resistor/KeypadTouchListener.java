package buba.electric.mobileelectrician.pro.resistor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

/**
 * listens for touch to keypad, and shows/hides appropriate 'pressed'
 * images for keys
 *
 */
class KeypadTouchListener implements View.OnTouchListener {

	final KeyboardFragment owner;

	KeypadTouchListener(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Finds the key under the raw screen position, so a finger sliding across the keypad can
		// switch keys.
		View key = owner.selectKey(event.getRawX(), event.getRawY());

		// hide pressed content on touch end
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (owner.contentView != null) {
				owner.contentView.setVisibility(View.GONE);
			}

			// click the host view and cancel its touch
			if (owner.hostView != null) {
				owner.hostView.performClick();
				// Clicks the host key on release, then sends it a cancel so it drops its pressed
				// state without a second click.
				event.setAction(MotionEvent.ACTION_CANCEL);
				owner.hostView.onTouchEvent(event);
			}

			// kill any repeat item thread
			if (owner.repeatThread != null) {
				owner.repeatThread.interrupt();
			}

			owner.hostView = null;
		}

		// we found a key that needs to be acted upon
		if (key != null) {

			// if host view is already set, i.e. we are still in the midst
			// of pressing one key, lift the host key, clear the long press
			// flag and kill any repeat thread, then
			// simulate down key press on the new key
			if (owner.hostView != null && owner.hostView != key) {
				// When the finger moves onto a different key, the old key gets a cancel and the
				// repeat stops. The event is then rewritten to a down so the new key is pressed
				// below.
				event.setAction(MotionEvent.ACTION_CANCEL);
				owner.hostView.onTouchEvent(event);
				owner.flag = false;
				if (owner.repeatThread != null) {
					owner.repeatThread.interrupt();
				}
				event.setAction(MotionEvent.ACTION_DOWN);
			}

			// on touch new key
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				View pressedButton;
				Button keyButton = (Button) key;
				// form correct pressed key according to the key hit
				if (keyButton.getId() == R.id.button_del || keyButton.getId() == R.id.button_hide
						|| keyButton.getId() == R.id.button_enter) {
					// Action keys (del, hide, enter) use the delete overlay, and all other keys
					// use the key overlay.
					pressedButton = owner.addDeleteToast(key);
				} else {
					pressedButton = owner.addKeyToast(key);
				}

				// if key is non-existent, do nothing
				if (pressedButton == null) {
					// Consumes the touch even when no overlay exists, so nothing reaches the
					// underlying view.
					return true;
				}

				// else make it visible, and simulate this as our host view
				// where touch will continue
				if (owner.contentView != null) {
					owner.contentView.setVisibility(View.GONE);
				}
				pressedButton.setVisibility(View.VISIBLE);
				owner.contentView = pressedButton;

				// if the key being pressed is backspace, set the flag that
				// long press has been triggered for it - for repetitive
				// delete action
				if (key.equals(owner.c().findViewById(R.id.button_del)) && owner.hostView == null) {
					owner.flag = true;
				}

				key.onTouchEvent(event);
				owner.hostView = key;
			}
		}

		// Always consumes the event, so the keypad handles every touch itself.
		return true;
	}

}
