/*
 * Keeps the book's back and forward buttons in step with the web view's history by checking it
 * again on every progress report. The newProgress value is not used, so the buttons are updated
 * many times during each load.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Book4ChromeClient extends WebChromeClient {

    final ElBookView4 book;

    Book4ChromeClient(ElBookView4 book) {
        this.book=book;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (book.webView.canGoBack()){
            book.setBackButtonVisible(true);
        }else{
            book.setBackButtonVisible(false);
        }
        if (book.webView.canGoForward()){
            book.setGoButtonVisible(true);
        }else{
            book.setGoButtonVisible(false);
        }
    }

}
