/*
 * Runs on a background thread, sending one message to the fragment's repeatHandler every 100 ms
 * and decrementing the shared repeatCountdown until it reaches zero.
 */
package buba.electric.mobileelectrician.pro.calc;

class DeleteRepeatTask implements Runnable {

	private final DeleteLongClickListener longPressListener;

	DeleteRepeatTask(DeleteLongClickListener longPressListener) {
		this.longPressListener = longPressListener;
	}

	@Override
	public void run() {
		try {
			while (longPressListener.fragment.repeatCountdown != 0) {
				Thread.sleep(100);
				longPressListener.fragment.repeatHandler
						.sendMessage(longPressListener.fragment.repeatHandler
								.obtainMessage());
				longPressListener.fragment.repeatCountdown--;
			}
		} catch (InterruptedException e) {
		}

	}

}
