/*
 * Clicks the fragment's delete button from code, so each run removes one character just as a tap
 * would.
 */
package buba.electric.mobileelectrician.pro.calc;

class DeleteClickRunnable implements Runnable {

	private final KeypadFragment fragment;

	DeleteClickRunnable(KeypadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.deleteButton.performClick();

	}

}
