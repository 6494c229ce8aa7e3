/*
 * Called each time the ElBookView4 web view draws a new picture. It hides the progress bar shown
 * by onPageStarted and sets the window title to pageTitle. It runs on every redraw, not once per
 * page.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;

@SuppressWarnings("deprecation")
class Picture4UpdateListener implements WebView.PictureListener {

    final ElBookView4 book;

    Picture4UpdateListener(ElBookView4 book) {
        this.book=book;
    }

    @Override
    public void onNewPicture(WebView view, Picture picture) {
        book.progressBar.setVisibility(View.GONE);
        book.setTitle(book.pageTitle);
    }

}
