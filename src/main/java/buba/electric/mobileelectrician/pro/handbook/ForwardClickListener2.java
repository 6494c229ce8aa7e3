/*
 * Moves the book's web view forward one history entry on click, stopping any load in progress
 * first; nothing happens when there is no later entry.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

class ForwardClickListener2 implements View.OnClickListener {

    final ElBookView4 book;

    ForwardClickListener2(ElBookView4 book) {
        this.book= book;
    }

    @Override
    public void onClick(View v) {
        if (book.webView.canGoForward()){
            book.webView.stopLoading();
            book.webView.goForward();
        }
    }

}
