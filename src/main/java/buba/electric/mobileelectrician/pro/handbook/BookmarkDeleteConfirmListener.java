package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

/**
 * Deletes the bookmark whose name was captured when the dialog was built, then calls
 * showBookmarks.
 */
class BookmarkDeleteConfirmListener implements DialogInterface.OnClickListener {

	BookmarkLongClickListener2 listener;
	String bName;

	BookmarkDeleteConfirmListener(BookmarkLongClickListener2 listener, String bName) {
		super();
		this.listener = listener;
		this.bName = bName;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		// Deletion goes by name, so of several bookmarks sharing a name only the one with the
		// lowest _id is removed.
		listener.bookmark.store.deleteByName(bName);
		listener.bookmark.showBookmarks();

		arg0.dismiss();
		arg0.cancel();
	}

}
