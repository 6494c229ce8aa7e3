package buba.electric.mobileelectrician.pro.general;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the site view's progress bar with the page load.
 */
class SiteChromeClient extends WebChromeClient {
	final MySiteView site;

	SiteChromeClient(MySiteView site) {
		this.site = site;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs 0 to 100, the default maximum of a progress bar.
		site.progressBar.setProgress(newProgress);
	}
}
