/*
 * Dialog button handler that cancels the current dialog and then shows ElBookmark's addDialog
 * again.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class BookmarkDialogCancelListener implements DialogInterface.OnClickListener {
	ElBookmark opener;

	BookmarkDialogCancelListener(ElBookmark opener) {
		super();
		this.opener = opener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		opener.addDialog.show();
	}
}
