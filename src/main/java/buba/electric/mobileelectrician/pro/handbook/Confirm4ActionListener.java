/*
 * Dialog button handler that passes its stored page name and title to ElBookView4.startDownload
 * and then rewrites the saved pages list. Both strings are fixed when the listener is built, so
 * each dialog needs its own instance.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

/**
 * Writes the page, then the saved pages list; errors from writeSavedPagesList are ignored.
 */
class Confirm4ActionListener implements DialogInterface.OnClickListener {

    final ElBookView4 book;
    final String pageName;
    final String pageTitle;

    Confirm4ActionListener(ElBookView4 book, String pageName, String pageTitle) {
        this.book=book;
        this.pageName=pageName;
        this.pageTitle=pageTitle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        book.startDownload (pageName, pageTitle);
        try{
            book.writeSavedPagesList();
        }catch (Exception ignored){}
    }

}
