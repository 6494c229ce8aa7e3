/*
 * Every 100 ms posts one message to the fragment's longPressHelper and decrements pendingCount,
 * stopping at zero or on interrupt.
 */
package buba.electric.mobileelectrician.pro.convert;

class RepeatRunnable implements Runnable {
	final RepeatDeleteLongClickListener owner;
	
	RepeatRunnable(RepeatDeleteLongClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			// pendingCount starts at the cursor position, so a cursor at 3 gives three messages
			// and a cursor at 0 gives none.
			while (owner.owner.pendingCount != 0) {    											
				Thread.sleep(100);
				owner.owner.longPressHelper.sendMessage(owner.owner.longPressHelper.obtainMessage()); 
				owner.owner.pendingCount--;
			}
		} catch (InterruptedException e1) {	}	    		
	}    	
}
