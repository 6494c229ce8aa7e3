package buba.electric.mobileelectrician.pro.general;

import android.view.View;

/**
 * Goes one page back in the site view.
 */
class SiteBackListener implements View.OnClickListener {
	final MySiteView site;

	SiteBackListener(MySiteView site) {
		this.site = site;
	}

	@Override
	public void onClick(View v) {
		// The button is shown only when canGoBack held at the last finished page.
		site.webView.goBack();
	}
}
