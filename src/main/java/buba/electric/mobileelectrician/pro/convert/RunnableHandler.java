/*
 * Handler that, for every message, runs the single Runnable given at construction and ignores the
 * message's content.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.os.Handler;
import android.os.Message;

class RunnableHandler extends Handler {
	private Runnable task;
	
	public RunnableHandler(Runnable task) {
		this.task = task;
	}
	
	@Override
		public void handleMessage(Message msg) {
			this.task.run();
		}
}
