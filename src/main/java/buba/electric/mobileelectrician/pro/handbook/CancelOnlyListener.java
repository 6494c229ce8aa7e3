/*
 * No-button handler for the replace-book dialog; it cancels the dialog and starts nothing.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class CancelOnlyListener implements DialogInterface.OnClickListener {
	BookDownloadClickListener listener;
	
	CancelOnlyListener(BookDownloadClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
