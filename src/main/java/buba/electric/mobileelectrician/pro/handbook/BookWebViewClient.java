/*
 * Tracks page loads in the older book screen. shouldOverrideUrlLoading clears the resource lists,
 * clears searching and hides the buttons. onLoadResource records each resource other than a page
 * or script. onPageFinished stores the URL in bookUrl, shows the buttons, sets searching and calls
 * highlightInPage. When startIndex is 1002 or 2002, a finished page also schedules the find text
 * to appear two seconds later and may record history. startIndex is then changed so that this
 * happens only once.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import buba.electric.mobileelectrician.pro.R;

class BookWebViewClient extends WebViewClient {

    final ElBookView bookView;

    BookWebViewClient(ElBookView bookView) {
        this.bookView= bookView;
    }

    @Override
    public void onLoadResource(WebView view,String url){
        try{
            view.clearCache(false);
        }catch (Exception ignored){}
        // For ".../img/a.png" the URL is kept and "a.png" goes into resNames, while ".js" and
        // ".html" are skipped. A URL with no dot makes substring(-1) throw, and it is skipped.
        int index= url.lastIndexOf(".");
        try{
            // remember every loaded resource except pages and scripts
            String file= url.substring(index);
            if (!file.equals(".html") && !file.equals(".js")) {
                bookView.urlAddresses.add(url);
                index = url.lastIndexOf("/");
                bookView.resNames.add(url.substring(index + 1));
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bookView.bookUrl=url;
        bookView.setTextView(R.id.title_activity,view.getTitle());
        bookView.pageTitle=view.getTitle();
        if (bookView.pageTitle==null) bookView.pageTitle="No name";
        bookView.bookmarkButton.setVisibility(View.VISIBLE);
        bookView.searching=true;
        if (bookView.startIndex==1 || bookView.startIndex==3 || bookView.startIndex==2002) {
            bookView.saveButton.setVisibility(View.INVISIBLE);
        }else{
            bookView.saveButton.setVisibility(View.VISIBLE);
        }
        bookView.searching=true;
        // searching is already true here, so JsFindBridge calls made after this point are carried
        // out rather than dropped.
        bookView.highlightInPage();
        final Bundle parameters= bookView.getIntent().getExtras();
        final String findText= parameters.getString("find_text");
        if (bookView.startIndex==1002 || bookView.startIndex==2002){
            Handler handler=new Handler();
            // The Handler is created on the thread running this callback, so FindTextRunnable runs
            // there 2000 ms later.
            handler.postDelayed(new FindTextRunnable(this, findText), 2000);
            if (bookView.historyEnabled){
                bookView.recordHistory(findText, bookView.pageTitle, bookView.startUrl, bookView.startIndex);
            }
            // Changing 1002 to 0 and 2002 to 1 stops the delayed find and the history entry from
            // repeating, and lets onPageStarted hide the find bar on later pages.
            if (bookView.startIndex==1002){
                bookView.startIndex=0;
            }else{
                bookView.startIndex=1;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        bookView.setTextView(R.id.title_activity,"Loading...");
        bookView.progressBar.setVisibility(View.VISIBLE);
        if (bookView.startIndex!=1002 && bookView.startIndex!=2002) {
            bookView.hideFindBar();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Clearing searching makes JsFindBridge ignore script calls until the next page finishes;
        // returning false lets the web view load the URL itself.
        bookView.searching=false;
        bookView.urlAddresses.clear();
        bookView.resNames.clear();
        bookView.bookmarkButton.setVisibility(View.INVISIBLE);
        bookView.saveButton.setVisibility(View.INVISIBLE);
        return false;
    }

}
