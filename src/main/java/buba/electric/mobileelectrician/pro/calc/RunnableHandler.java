/*
 * Runs the stored Runnable for every message it handles, ignoring the message's contents.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.os.Handler;
import android.os.Message;

class RunnableHandler extends Handler {
    private Runnable task;

    public RunnableHandler(Runnable task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        task.run();
    }
}
