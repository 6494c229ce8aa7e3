/*
 * Negative button of the exit dialog: it only dismisses the dialog, so the activity keeps running.
 */
package buba.electric.mobileelectrician.pro;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	
	ExitCancelListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
	
}
