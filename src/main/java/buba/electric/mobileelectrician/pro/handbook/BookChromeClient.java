/*
 * Keeps the ElBookView back and forward buttons in step with the web view's history by checking it
 * again on every progress report. The progress value is not used, so the buttons are updated many
 * times during each load.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BookChromeClient extends WebChromeClient {

    final ElBookView bookView;

    BookChromeClient(ElBookView bookView) {
        this.bookView= bookView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (bookView.webView.canGoBack()){
            bookView.setBackVisible(true);
        }else{
            bookView.setBackVisible(false);
        }
        if (bookView.webView.canGoForward()){
            bookView.setGoVisible(true);
        }else{
            bookView.setGoVisible(false);
        }
    }

}
