/*
 * Long-press handler for ElBookmark's list that asks whether to delete the pressed bookmark. The
 * bookmark's name is taken from displayItems and passed to BookmarkDeleteConfirmListener, while No
 * closes through BookmarkDialogCloseListener.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class BookmarkLongClickListener2 implements AdapterView.OnItemLongClickListener {
	ElBookmark bookmark;

	BookmarkLongClickListener2(ElBookmark bookmark) {
		super();
		this.bookmark = bookmark;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Row 0 is skipped unless location is 3, and with location 3 the bookmarks list must also
		// be non-empty.
		if ((pos != 0) || (bookmark.location == 3)) {
			if ((bookmark.bookmarks.size() != 0) || (bookmark.location != 3)) {
				String bName = bookmark.displayItems.get(pos).getName();
				bookmark.listDialog = new AlertDialog.Builder(bookmark)
				.setTitle(bookmark.getResources().getString(R.string.del_name))
				.setMessage(bookmark.getResources().getString(R.string.del_yes) + " "
						+ bName)
				.setPositiveButton(R.string.yes_ap,
						new BookmarkDeleteConfirmListener(this, bName))
				.setNegativeButton(R.string.no_ap,
						new BookmarkDialogCloseListener(this)).create();

				bookmark.listDialog.show();
			}

		}

		// True is returned in every case, so the long press is always consumed.
		return true;
	}
}
