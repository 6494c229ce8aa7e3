/*
 * Runnable that simulates a click on the keyboard fragment's delete button each time it runs.
 */
package buba.electric.mobileelectrician.pro.resistor;

class ButtonClicker implements Runnable {

	final KeyboardFragment owner;

	ButtonClicker(KeyboardFragment keyboardBehaviourFragment) {

		owner = keyboardBehaviourFragment;
	}

	@Override
	public void run() {

		owner.deleteButton.performClick();
	}

}
