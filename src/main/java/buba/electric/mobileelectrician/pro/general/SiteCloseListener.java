/*
 * Click listener that calls finish on the site view it holds.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

/**
 * Closes the site view.
 */
class SiteCloseListener implements View.OnClickListener {
	final MySiteView site;

	SiteCloseListener(MySiteView site) {
		this.site = site;
	}

	@Override
	public void onClick(View v) {
		site.finish();
	}
}
