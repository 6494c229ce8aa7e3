package buba.electric.mobileelectrician.pro.general;

import android.view.View;

/**
 * Goes one page forward in the site view.
 */
class SiteForwardListener implements View.OnClickListener {
	final MySiteView site;

	SiteForwardListener(MySiteView site) {
		this.site = site;
	}

	@Override
	public void onClick(View v) {
		// The button is shown only when canGoForward held at the last finished page.
		site.webView.goForward();
	}
}
