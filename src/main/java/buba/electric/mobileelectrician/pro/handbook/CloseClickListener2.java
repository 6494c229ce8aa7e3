/*
 * Closes the book screen by stopping any page load, hiding the keyboard and finishing the
 * activity, in that order.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final ElBookView4 book;

    CloseClickListener2(ElBookView4 book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        book.webView.stopLoading();
        book.hideKeyboard();
        book.finish();
    }

}
