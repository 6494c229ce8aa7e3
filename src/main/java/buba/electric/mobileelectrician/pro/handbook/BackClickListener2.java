/*
 * Steps the book's web view back one history entry on click, stopping any load in progress first;
 * nothing happens when there is no earlier entry.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final ElBookView4 book;

    BackClickListener2(ElBookView4 book) {
        this.book= book;
    }

    @Override
    public void onClick(View v) {
        if (book.webView.canGoBack()){
            book.webView.stopLoading();
            book.webView.goBack();
        }
    }

}
