/*
 * Dialog button handler that saves a bookmark on ElBookmark. It reopens the store if it is null or
 * closed, then updates the row with _id lastId using the captured name, bookUrl and locationName.
 * Afterwards it refreshes the list.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class BookmarkAddListener2 implements DialogInterface.OnClickListener {
	ElBookmark opener;
	String bookName;

	BookmarkAddListener2(ElBookmark opener, String bookName) {
		super();
		this.opener = opener;
		this.bookName = bookName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// проверяем, открыта ли база
			if ((opener.store == null) || (!opener.store.isOpen())) {
				opener.store = new BookmarkDao(opener);
			}

			BookmarkEntry entry = new BookmarkEntry(opener.lastId,
					bookName, opener.bookUrl, opener.locationName);
			opener.store.update(entry);
			opener.showBookmarks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
