/*
 * Positive button of the exit dialog: it calls the activity's closeApp, which finishes that
 * activity rather than only dismissing the dialog.
 */
package buba.electric.mobileelectrician.pro;

import android.content.DialogInterface;

class ExitOkListener implements DialogInterface.OnClickListener {

	final MenuActivity activity;
	
	ExitOkListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override 
    public void onClick(DialogInterface dialog, int whichButton) {
		activity.closeApp();
    }
}
