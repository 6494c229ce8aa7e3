package buba.electric.mobileelectrician.pro.resistor;

class RepeatTicker implements Runnable {

	final DeleteLongClickListener owner;

	RepeatTicker(DeleteLongClickListener deleteLongClickListener) {

		owner = deleteLongClickListener;
	}

	@Override
	public void run() {

		try {
			// post a repeat message every 100 ms until the countdown runs out
			while (owner.owner.stBegin != 0) {
				Thread.sleep(100);
				owner.owner.h.sendMessage(owner.owner.h.obtainMessage());
				owner.owner.stBegin--;
			}
		} catch (InterruptedException e) {
		}
	}
}
