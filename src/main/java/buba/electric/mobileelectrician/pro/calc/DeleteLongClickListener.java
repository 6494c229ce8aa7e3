/*
 * Starts delete auto-repeat on a long press of the delete key, and only while the fragment's
 * repeatReady flag is set.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {

	final KeypadFragment fragment;

	DeleteLongClickListener(KeypadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		if (fragment.repeatReady) {
			// The countdown is the cursor offset, so a cursor at position 5 yields five repeat
			// steps.
			fragment.repeatCountdown = fragment.editor.getSelectionStart();
			fragment.repeatThread = new Thread(new DeleteRepeatTask(this));
			fragment.repeatThread.start();
			// Clearing the flag here stops further long presses from starting another thread.
			fragment.repeatReady = false;
		}
		return true;
	}

}
