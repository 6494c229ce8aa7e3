package buba.electric.mobileelectrician.pro.general;

import android.app.Activity;
import android.content.Context;

/**
 * The "Android" object the site's pages see in MySiteView.
 */
class SiteHolder {
	final Context context;
	final Activity activity;

	/**
	 * Keeps both references as given; neither is checked for null.
	 */
	SiteHolder(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}
}
