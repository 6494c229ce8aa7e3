/*
 * Each run performs a click on the owner fragment's delButton, which triggers that button's click
 * handling.
 */
package buba.electric.mobileelectrician.pro.convert;

class ClickRunnable implements Runnable {
	final KeypadFragment owner;
	
	ClickRunnable(KeypadFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.delButton.performClick();
	}
}
