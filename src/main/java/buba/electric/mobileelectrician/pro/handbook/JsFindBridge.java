/*
 * Object given to page JavaScript so scripts can ask the ElBookView web view to run the page's
 * start, clearHilite, scrollDown and scrollUp functions. Each call is dropped while
 * bookView.searching is false, that is, from a followed link until the next page finishes. Text
 * arguments are escaped before being placed in a javascript: URL.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.webkit.JavascriptInterface;

public class JsFindBridge {

    final ElBookView bookView;

    public JsFindBridge(ElBookView bookView) {
        this.bookView= bookView;
    }

    // keeps the text inside the single-quoted script argument
    private static String escapeJs(String text){
        if (text == null) return null;
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    // JavaScript calls the bridge on a background thread; the web view is used on the UI thread only.
    private void loadScript(final String script) {
        bookView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bookView.webView.loadUrl(script);
            }
        });
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void Search (String text){
        // Search("abc") loads javascript:start('abc').
        if (bookView.searching) {
            loadScript("javascript:start('" + escapeJs(text) + "')");
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void clearHilite (){
        if (bookView.searching) {
            loadScript("javascript:clearHilite()");
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void scrollDown(String text){
        if (bookView.searching) {
            loadScript("javascript:scrollDown('" + escapeJs(text) + "')");
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void scrollUp(String text){
        if (bookView.searching) {
            loadScript("javascript:scrollUp('" + escapeJs(text) + "')");
        }
    }

}
