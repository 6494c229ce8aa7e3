/*
 * Handler that runs one fixed Runnable on its own thread for every message, whatever the message
 * holds.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.os.Handler;
import android.os.Message;

class RunnableHandler extends Handler {

	private Runnable task;

	public RunnableHandler(Runnable task1) {

		task = task1;
	}

	@Override
	public void handleMessage(Message msg) {

		task.run();
	}
}
