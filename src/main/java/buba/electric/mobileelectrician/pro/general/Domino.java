/*
 * Runs a domino game from local HTML in a WebView with JavaScript turned on. onCreate binds the
 * views, turns on scripts, registers a ScriptInterface under the name "Android" and attaches the
 * button listeners. onStart then loads the page. The back key and the exit listener both lead to
 * finish(), and the menu opens a help dialog.
 */
package buba.electric.mobileelectrician.pro.general;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

public class Domino extends FragmentActivity {

	Button newGameButton;
	Button exitButton;
	WebView gameView;
	ScriptInterface bridge;
	TextView hintText;

	final void closeGame() {
		finish();
	};

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView; once content is set, the platform refuses the
		// request and throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.domino);

		newGameButton = (Button) findViewById(R.id.bt_new_game);
		exitButton = (Button) findViewById(R.id.bt_game_exit);
		hintText = (TextView) findViewById(R.id.textdominoyes);
		gameView = (WebView) findViewById(R.id.wv1);
		WebSettings webSettings = gameView.getSettings();
		// The bridge gets this activity, so page scripts that call into "Android" can act on it.
		bridge = new ScriptInterface(this);

		// The bridge is registered here in onCreate and the page is loaded later in onStart. A
		// WebView only exposes a registered object to pages loaded after the registration, so this
		// order matters.
		webSettings.setJavaScriptEnabled(true);

		/**
		 * Register the interface to be used in JavaScript
		 */
		gameView.addJavascriptInterface(bridge, "Android");

		newGameButton.setOnClickListener(new DominoNewGameListener(this));
		exitButton.setOnClickListener(new DominoHideListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.domino_help, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back hides the hint text and closes the game, and returns true so the default back
		// handling does not run as well. Any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hintText.setVisibility(View.INVISIBLE);
			closeGame();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.help_domino:
			new AlertDialog.Builder(this)
					.setTitle(
							(String) getResources().getString(
									R.string.domino_label))
					.setMessage(
							getResources().getString(R.string.dlg_domino_help))
					.setNegativeButton(R.string.yes_ap,
							new DominoCancelListener(this)).create().show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs again each time the activity comes back into view, so the game page reloads
		// and its state starts fresh.
		gameView.loadUrl("file:///android_asset/domino/index.html");
	}

}
