/*
 * Tracks page loads in the book screen through three steps. shouldOverrideUrlLoading clears the
 * resource lists and hides the bookmark and save buttons. onLoadResource fills the lists again.
 * onPageFinished shows the buttons and stores the URL in pendingName for bookmarking and saving.
 * When bookIndex is 1002 or 2002, a finished page also opens the find bar with the intent's
 * find_text and may record history. bookIndex is then changed so that this happens only once.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import buba.electric.mobileelectrician.pro.R;

class Book4WebViewClient extends WebViewClient {

    final ElBookView4 book;

    Book4WebViewClient(ElBookView4 book) {
        this.book= book;
    }

    @Override
    public void onLoadResource(WebView view,String url){
        try{
            view.clearCache(false);
        }catch (Exception ignored){}
        int index= url.lastIndexOf (".");
        try{
            // remember every loaded resource except pages
            String file= url.substring(index);
            if (!file.equals (".html")) {
                book.urlAddresses.add (url);
                index = url.lastIndexOf ("/");
                book.resourceNames.add (url.substring (index + 1));
            }
        }catch (Exception ignored){}
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPageFinished(WebView view, String url) {
        book.pendingName=url;
        book.setTextView(R.id.title_activity,view.getTitle());
        book.pageTitle= view.getTitle();
        // getTitle can return null, and the fallback keeps the dialog prefill and the window title
        // non-null.
        if (book.pageTitle==null) book.pageTitle="No name";
        book.bookmarkButton.setVisibility(View.VISIBLE);
        book.hasContent=true;
        // Save is hidden when bookIndex is 1, 3 or 2002 and shown for any other value.
        if (book.bookIndex==1 || book.bookIndex==3 || book.bookIndex==2002) {
            book.saveButton.setVisibility(View.INVISIBLE);
        }else{
            book.saveButton.setVisibility(View.VISIBLE);
        }
        book.hasContent=true;
        if (book.bookIndex == 1002 || book.bookIndex == 2002) {
            book.findLayout.setVisibility(View.VISIBLE);
            final Bundle parameters = book.getIntent().getExtras();
            final String findText = parameters.getString("find_text");
            book.findText.setText(findText);
            book.findText.setSelection(0, book.findText.length());
            book.findText.requestFocus();
            // Only the first finished page after start reaches this point, so history gets one
            // entry per search.
            if (book.historyEnabled) {
                book.addToHistory(book.findText.getText().toString(), book.pageTitle, book.startUrl, book.bookIndex);
            }
            // Changing 1002 to 0 and 2002 to 1 stops the find bar and history from repeating on
            // later pages, and lets onPageStarted hide the find bar from then on.
            if (book.bookIndex == 1002) {
                book.bookIndex = 0;
            } else {
                book.bookIndex = 1;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        book.setTextView(R.id.title_activity,"Loading...");
        book.progressBar.setVisibility(View.VISIBLE);
        if (book.bookIndex!=1002 &&
                book.bookIndex!=2002) book.hideFindBar();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The state is cleared first so the lists hold only the next page's resources; returning
        // false lets the web view load the URL itself.
        book.hasContent=false;
        book.urlAddresses.clear();
        book.resourceNames.clear();
        book.bookmarkButton.setVisibility(View.INVISIBLE);
        book.saveButton.setVisibility(View.INVISIBLE);
        return false;
    }

}
