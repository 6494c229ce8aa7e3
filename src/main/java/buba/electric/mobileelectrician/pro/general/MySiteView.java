/*
 * Browser screen that shows one of two web pages. The "index" extra picks the page: 0 gives the
 * home page and anything else the privacy page. The WebView has JavaScript on, custom clients and
 * a SiteHolder bridge called "Android". The back, forward and close images each get a listener
 * holding this activity, and the two visibility helpers below let those collaborators show or hide
 * the navigation buttons.
 */
package buba.electric.mobileelectrician.pro.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

public class MySiteView extends MenuActivity {
	WebView webView;
	ProgressBar progressBar;
	private ImageView backButton;
	private ImageView forwardButton;
	final Activity activity = this;

	/**
	 * GONE takes the button out of the layout completely, so the bar closes up around it;
	 * INVISIBLE would keep its space.
	 */
	void setBackButtonVisible(boolean vis) {

		if (vis)

			backButton.setVisibility(View.VISIBLE);

		else

			backButton.setVisibility(View.GONE);

	}

	final void setForwardButtonVisible(boolean vis) {

		if (vis)

			forwardButton.setVisibility(View.VISIBLE);

		else

			forwardButton.setVisibility(View.GONE);

	}

	@Override
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_site);

		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		progressBar = (ProgressBar) findViewById(R.id.prBar);
		LinearLayout topBar = (LinearLayout) findViewById(R.id.title_container);
		// If the "checkbox_handfull_preference" option is on, the window goes fullscreen and the
		// title bar is hidden. Any exception is swallowed so the page still opens in a normal
		// window.
		if (defaultPrefs.getBoolean("checkbox_handfull_preference", false)) {
			try {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if (topBar != null)
					topBar.setVisibility(View.GONE);
			} catch (Exception ignored) {

			}
		}
		Bundle extras = getIntent().getExtras();
		// If the intent carries no extras, extras is null and this line throws. A bundle without
		// "index" gives 0, which means the home page.
		int index = extras.getInt("index");

		backButton = (ImageView) findViewById(R.id.button_bback);

		backButton.setOnClickListener(new SiteBackListener(this));

		ImageView closeButton = (ImageView) findViewById(R.id.button_bclose);
		closeButton.setOnClickListener(new SiteCloseListener(this));

		forwardButton = (ImageView) findViewById(R.id.button_bgo);

		forwardButton.setOnClickListener(new SiteForwardListener(this));

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new SiteWebViewClient(this));
		webView.setWebChromeClient(new SiteChromeClient(this));
		// The bridge is registered before the loadUrl below, so the first page loaded can already
		// reach it.
		webView.addJavascriptInterface(new SiteHolder(this, this), "Android");

		if (index == 0)

		{

			webView.loadUrl("https://www.sitehost.example");

		} else {

			webView.loadUrl("https://www.sitehost.example/privacy.html");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes one step back in the page history while there is one. Only when the history is
		// empty does the key reach the activity's normal handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

}
