package buba.electric.mobileelectrician.pro.general;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads and the back/forward buttons when there is history.
 */
class SiteWebViewClient extends WebViewClient {
	final MySiteView site;

	SiteWebViewClient(MySiteView site) {
		this.site = site;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Shown at every page start, including pages reached by back or forward.
		site.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		site.progressBar.setVisibility(View.GONE);
		// Button visibility is refreshed only when a load finishes, so it reflects the history
		// after that page.
		site.setBackButtonVisible(view.canGoBack());
		site.setForwardButtonVisible(view.canGoForward());
	}
}
