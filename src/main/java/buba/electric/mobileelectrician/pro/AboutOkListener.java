/*
 * Closes the about dialog when its OK button is pressed and does nothing else.
 */
package buba.electric.mobileelectrician.pro;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {

	final MenuActivity activity;
	
	AboutOkListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override 
    public void onClick(DialogInterface dialog, int whichButton) {
    	dialog.dismiss();
    }

}
