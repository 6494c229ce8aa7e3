/*
 * OK-button listener for an error dialog: it closes the dialog and, when constructed with finish
 * set to true, also finishes the FindHandBook screen.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final FindHandBook handBook;
	final boolean finishOnClose; 
		
	FinishDialogListener(FindHandBook book, boolean finish) {
		handBook = book;
		finishOnClose = finish;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (finishOnClose) handBook.finish();
	}
}
