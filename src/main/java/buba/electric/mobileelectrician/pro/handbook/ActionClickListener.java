/*
 * Opens a bookmark for the page the book's web view last finished loading, which
 * Book4WebViewClient stores in pendingName.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ElBookView4 book;

    ActionClickListener(ElBookView4 book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        book.openBookmark(book.pendingName);
    }

}
