/*
 * No-button handler for the bookmark delete dialog; it cancels and dismisses the dialog and
 * changes no data.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class BookmarkDialogCloseListener implements DialogInterface.OnClickListener {
	BookmarkLongClickListener2 listener;

	BookmarkDialogCloseListener(BookmarkLongClickListener2 listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		arg0.dismiss();
	}
}
