/*
 * No-button handler for the file delete dialog; it cancels and dismisses the dialog and leaves the
 * folder untouched.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class FileDialogCloseListener implements DialogInterface.OnClickListener {
	BookmarkLongClickListener listener;

	FileDialogCloseListener(BookmarkLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		arg0.dismiss();
	}
}
