/*
 * When run, shows the given message as a long toast centred vertically; the service reference is
 * stored but not read.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class DownloadToastRunnable implements Runnable {
	
	DownloadService service;
	Context context;
	String message;

	DownloadToastRunnable(DownloadService service, Context context, String message) {
		super();
		this.service = service;
		this.context = context;
		this.message = message;		
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(context,
						message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();		
	}
}
