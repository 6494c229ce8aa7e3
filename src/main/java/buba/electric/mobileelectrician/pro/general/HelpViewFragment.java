/*
 * Shows one help page in a WebView. The page name comes from the "name" argument and a style is
 * chosen from the theme setting; both are looked up by name as raw resources in the app package,
 * read as text and joined into one HTML document. The back button uses BackClickListener, which
 * reads threePanes from this fragment. In q(), zoom controls are turned off and the WebView is
 * hidden before the superclass call.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import buba.electric.mobileelectrician.pro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpViewFragment extends Fragment {
	private WebView webView;
	boolean threePanes = false;

	/**
	 * Reads the resource line by line and appends "\n" after each line, so the result always ends
	 * with a newline. On IOException it returns "" instead of partial text, because text is
	 * assigned only after the loop finishes.
	 */
	public static String readRawResource(Context context, int resourceId) {
		String text = "";
		InputStream inputStream = context.getResources().openRawResource(
				resourceId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader, 8192);
		StringBuilder builder = new StringBuilder();
		try {
			for (String line = null; (line = buffreader.readLine()) != null;) {
				builder.append(line).append("\n");
			}
			text = builder.toString();
		} catch (IOException e) {
		}
		return text;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.help_mi, container, false);
		if ( this.d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}

	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.c());
		// Only "th_white" selects lightstyle. Any other value, or a missing setting (which
		// defaults to "th_dark"), gives darkstyle.
		String defColorTheme = prefs.getString("themes_preference","th_dark");
		String styleTitleName = "darkstyle";
		if (defColorTheme.equals("th_white")) {
			styleTitleName = "lightstyle";
		}  
		Context ctx = this.c().getBaseContext();
		webView = (WebView)v.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVerticalScrollBarEnabled(false);
		String htmltext_body;
		Bundle args = b();
        String helpName = args.getString("name");
		// getIdentifier finds raw resource ids by name, so the "name" argument must match a raw
		// resource, for example "r3" or "handbook1".
		int styleIndex = this.d().getIdentifier(styleTitleName, "raw", "buba.electric.mobileelectrician.pro");
		int bodyIndex = this.d().getIdentifier(helpName, "raw", "buba.electric.mobileelectrician.pro");
	    // The style text goes between the XML declaration and <html>, and the page text goes
	    // inside <body>.
	    htmltext_body = "<?xml version='1.0' encoding='UTF-8'?>" + 
	    					    readRawResource(ctx, styleIndex) +
	    				        "<html><body>" +
	    				        readRawResource(ctx, bodyIndex) + "</body></html>"; 
	    webView.loadDataWithBaseURL("x-data://base", htmltext_body, "text/html", "UTF-8", null); 
    	((ImageView)v.findViewById(R.id.button_bback)).setOnClickListener(new BackClickListener(this));
		return v;
	}

	@Override
	public void q() {
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setVisibility(WebView.GONE);
		super.q();
	}
}
