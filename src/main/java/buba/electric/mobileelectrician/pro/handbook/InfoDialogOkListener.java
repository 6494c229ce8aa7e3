/*
 * OK handler for the book info dialog that only dismisses it; the stored listener is not read.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class InfoDialogOkListener implements DialogInterface.OnClickListener {
	BookInfoClickListener listener;
	
	InfoDialogOkListener(BookInfoClickListener listener) {
		this.listener = listener;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int button){
		dialog.dismiss();
    }
}
