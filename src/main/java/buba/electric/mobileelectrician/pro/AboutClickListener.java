/*
 * Handles taps on the four contact buttons of the about dialog, which MenuActivity wires to one
 * shared instance of this listener. Each branch starts an activity inside a try that swallows
 * ActivityNotFoundException. The three branches that need the network check connectivity first and
 * otherwise show the no_connect toast through the activity.
 */
package buba.electric.mobileelectrician.pro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.general.MySiteView;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

class AboutClickListener implements View.OnClickListener {

	final MenuActivity activity;
	
	AboutClickListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Checked once per tap, before the switch, even though the mail branch ignores it.
		boolean isWifiConn = NetworkUtils.isNetworkAvailable(activity.getApplicationContext(), false);
		// The cast assumes the listener is only attached to Button views.
		switch ((((Button) v).getId())) {
		case R.id.contact_mail: {
			// Like the other branches this start is guarded, so a device with no mail app
			// simply ignores the tap.
			try {
				activity.startActivity(new Intent(
						Intent.ACTION_SENDTO, Uri
								.parse("mailto:developer@mail.example")));
			} catch (ActivityNotFoundException e) {

			}
			break;
		}
		case R.id.contact_site: {
			if (isWifiConn) {
				Intent i = new Intent();
				// Site and privacy both open MySiteView and differ only by this index: 0 here, 1
				// for privacy.
				i.putExtra("index", 0);
				i.setClass(activity.getApplicationContext(), MySiteView.class);
				try {
					activity.startActivity(i);
				} catch (ActivityNotFoundException e) {

				}
			} else {
				activity.showToast(R.string.no_connect);
			}
			break;
		}
		case R.id.contact_rating: {
			if (isWifiConn) {
				String appPackageName = activity.getPackageName();
				// Builds a market URI from this app's own package name, so the store opens this
				// app's page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {

				}
			} else {
				activity.showToast(R.string.no_connect);
			}
			break;
		}
		case R.id.contact_privacy: {
			if (isWifiConn) {
				Intent i = new Intent();
				i.putExtra("index", 1);
				i.setClass(activity.getApplicationContext(), MySiteView.class);
				try {
					activity.startActivity(i);
				} catch (ActivityNotFoundException e) {

				}
			} else {
				activity.showToast(R.string.no_connect);
			}
			break;
		}
		}

	}

}
