/*
 * Dialog button handler that only calls the bookmark screen's keepKeyboardHidden, so the soft
 * keyboard stays hidden after the dialog closes.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class BookmarkDialogOkListener implements DialogInterface.OnClickListener {

    final ElBookmark bookmark;

    BookmarkDialogOkListener(ElBookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bookmark.keepKeyboardHidden();
    }

}
