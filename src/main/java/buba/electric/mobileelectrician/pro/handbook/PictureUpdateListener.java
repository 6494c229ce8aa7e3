/*
 * Called each time the ElBookView web view draws a new picture. It hides the progress bar shown by
 * onPageStarted and sets the window title to the stored pageTitle. It runs on every redraw, not
 * once per page.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;

class PictureUpdateListener implements WebView.PictureListener {

    final ElBookView bookView;

    PictureUpdateListener(ElBookView bookView) {
        this.bookView= bookView;

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onNewPicture(WebView view, Picture picture) {
        bookView.progressBar.setVisibility(View.GONE);
        bookView.setTitle(bookView.pageTitle);
    }

}
