/*
 * Drives the handbook search screen. The text field enables the online and offline buttons once it
 * holds enough text, and starting a search clears the result list, starts FindOnlineService or
 * FindOfflineService with the text under "find_text", locks the buttons and shows a progress bar.
 * Results and status arrive through the two broadcast receivers registered in onResume and removed
 * in onStop, and onStop also stops any search still running. Entered search texts are kept in a
 * preferences file whose keys and values are the texts themselves, and onStart reloads them as
 * autocomplete suggestions when the "ch_auto" setting is on.
 */
package buba.electric.mobileelectrician.pro.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;

import java.util.ArrayList;
import java.util.Map;

public class FindHandBook extends MenuActivity implements TextWatcher {
	/**
	 * Adapter over adapterRows that backs the result list; its count is shown in the title when a
	 * search ends.
	 */
	ArrayAdapter resultAdapter = null;
	ArrayList resultRows = new ArrayList();
	ArrayList adapterRows = new ArrayList();
	String findText = "";
	/**
	 * Records whether the most recent search was online or offline; set by the two start methods.
	 */
	boolean lastSearchOnline = true;
	boolean offlineSearching = false;
	boolean historyEnabled = true;
	boolean autoCompleteEnabled = true;
	private Button onlineButton;
	private Button offlineButton;
	private AutoCompleteTextView searchText;
	private Intent onlineIntent;
	private Intent offlineIntent;
	private Dialog errorDialog;
	private ProgressBar progressBar;
	private boolean onlineSearching = false;
	/**
	 * Set true when any search starts; onPause then saves the current text to the suggestion
	 * store.
	 */
	private boolean searching = false;
	private ArrayAdapter suggestAdapter;
	private ArrayList suggestions = new ArrayList();
	private SharedPreferences findWordPrefs;
	private SharedPreferences.Editor prefsEditor;
	private BroadcastReceiver onlineReceiver = new SearchResultReceiver(this);
	private BroadcastReceiver offlineReceiver = new SearchStatusReceiver(this);

	/**
	 * Shows a cancelable alert with the given message; its single button is wired to
	 * FinishDialogListener with the finish flag, and the dialog is kept so onDestroy can dismiss
	 * it.
	 */
	void showErrorDialog(String errorText, final boolean finish) {
		errorDialog = new AlertDialog.Builder(this).setTitle(R.string.hand_error_info)
		.setCancelable(true).setMessage(errorText)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(R.string.yes_ap, new FinishDialogListener(this, finish))
		.create();
		errorDialog.show();
	}

	@SuppressWarnings("unchecked")
	private void saveSearchText(String searchText) {
		if (!searchText.equals("")) {
			boolean checkItem = false;
			// Empty text is skipped, and an existing key equal to the text means it is already
			// stored, so each text is saved once, as both key and value; loadSuggestions reads the
			// values back.
			Map<String, String> map = (Map<String, String>) findWordPrefs.getAll();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (entry.getKey().equals(searchText)) {
					checkItem = true;
					break;
				}
			}

			if (!checkItem) {
				prefsEditor.putString(searchText, searchText);
				prefsEditor.commit();
			}
		}
	}

	final void startOnlineSearch() { // Online search
		// Clearing the adapter and both row lists before starting keeps hits from the previous
		// search out of the new list.
		if (resultAdapter.getCount() != 0) {
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
		}
		resultRows.clear();
		adapterRows.clear();

		findText = searchText.getText().toString();

		onlineIntent = new Intent(this, FindOnlineService.class);
		onlineIntent.putExtra("find_text", findText);
		startService(onlineIntent);

		// Both buttons stay disabled until stopOnlineSearch re-enables them.
		onlineButton.setEnabled(false);
		offlineButton.setEnabled(false);
		lastSearchOnline = true;

		setTextView(R.id.title_activity, getResources().getString(R.string.search_process));

		progressBar.setVisibility(View.VISIBLE);

		searching = true;
		onlineSearching = true;
	}

	/**
	 * Needs onlineIntent set by startOnlineSearch; onStop only calls this while onlineSearching is
	 * true.
	 */
	final void stopOnlineSearch() { // Shut down online search
		stopService(onlineIntent);

		onlineButton.setEnabled(true);
		offlineButton.setEnabled(true);

		progressBar.setVisibility(View.GONE);
		onlineSearching = false;
		// The title shows how many results the adapter holds at the moment the search is stopped.
		setTextView(R.id.title_activity, getResources().getString(R.string.search_result) + "  " + resultAdapter.getCount());
	}

	final void startOfflineSearch() { // Offline search
		if (resultAdapter.getCount() != 0) {
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
		}
		resultRows.clear();
		adapterRows.clear();

		offlineSearching = true;

		findText = searchText.getText().toString();

		offlineIntent = new Intent(this, FindOfflineService.class);
		offlineIntent.putExtra("find_text", findText);
		startService(offlineIntent);

		// Unlike the online search, the offline button stays enabled and is relabelled as a stop
		// button while only the online button is locked; finishOfflineSearch restores its label.
		offlineButton.setText(getResources().getString(R.string.buttons_stop));
		onlineButton.setEnabled(false);
		lastSearchOnline = false;

		progressBar.setVisibility(View.VISIBLE);

		setTextView(R.id.title_activity, getResources().getString(R.string.search_process));

		searching = true;
	}

	final void finishOfflineSearch() { // Shut down offline search
		stopService(offlineIntent);
		offlineSearching = false;
		offlineButton.setText(getResources().getString(R.string.hand_name_local));

		onlineButton.setEnabled(true);
		progressBar.setVisibility(View.GONE);

		setTextView(R.id.title_activity, getResources().getString(R.string.search_result) + "  " + resultAdapter.getCount());
	}

	private boolean loadSuggestions() {
		// Rebuilds suggestions from every stored value and reports whether any exist.
		suggestions.clear();

		Map<String, ?> map = findWordPrefs.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			suggestions.add(entry.getValue().toString());
		}

		return suggestions.size() > 0;
	}

	final void openSettings() {
		startActivity(new Intent(this, FindSetting.class));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_activity);

		setTextView(R.id.title_activity, getResources().getString(R.string.search_title));

		findWordPrefs = getApplicationContext().getSharedPreferences(getString(R.string.fword_save_name), MODE_PRIVATE);
		prefsEditor = findWordPrefs.edit();

		findViewById(R.id.find_bt_history).setOnClickListener(new OpenHistoryListener(this));
		progressBar = (ProgressBar) findViewById(R.id.find_pbar);

		searchText = (AutoCompleteTextView) findViewById(R.id.et_find);
		// A threshold of 1 makes suggestions appear after the first typed character.
		searchText.setThreshold(1);
		searchText.addTextChangedListener(this);
		searchText.setHint(getResources().getString(R.string.search_info));

		onlineButton = (Button) findViewById(R.id.bt_online);
		onlineButton.setOnClickListener(new OnlineSearchListener(this));

		offlineButton = (Button) findViewById(R.id.bt_offline);
		offlineButton.setOnClickListener(new SdCardCheckListener(this));

		ListView list = (ListView) findViewById(R.id.find_list);
		list.setDivider(new ColorDrawable(Color.GRAY));
		list.setDividerHeight(2);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setVerticalScrollBarEnabled(false);
		resultAdapter = new SearchResultAdapter(this, this, adapterRows);
		list.setAdapter(resultAdapter);
		list.setOnItemClickListener(new SearchResultClickListener(this));

		findViewById(R.id.find_bt_setting).setOnClickListener(new ResetSearchListener(this));
	}

	@Override
	public void onDestroy() {
		if (errorDialog != null) {
			errorDialog.cancel();
			errorDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();

		// Texts enter the suggestion store only after a search has been started and while
		// autocomplete is enabled.
		if (searching)
			if (autoCompleteEnabled)
				saveSearchText(searchText.getText().toString());
	}

	@Override
	public void onResume() {
		// Registered before super.onResume so broadcasts from either service reach this screen
		// while it is visible; onStop unregisters both.
		registerReceiver(onlineReceiver, new IntentFilter(FindOnlineService.broadcastAction));
		registerReceiver(offlineReceiver, new IntentFilter(FindOfflineService.BROADCAST_ACTION));

		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences mySettings = getSharedPreferences(getString(R.string.search_save_name), MODE_PRIVATE);
		autoCompleteEnabled = mySettings.getBoolean("ch_auto", true);

		// With autocomplete on, suggestions are reloaded into a new adapter on each start; with it
		// off, an existing adapter is emptied so no stale entries are offered.
		if (autoCompleteEnabled) {
		    loadSuggestions();
		    suggestAdapter = new ArrayAdapter(this, R.layout.auto_complete_text, suggestions);
			searchText.setAdapter(suggestAdapter);
		} else {
		    if (suggestAdapter != null && suggestAdapter.getCount() > 0)
		        suggestAdapter.clear();
        }

		// "ch_history" defaults to true when the setting was never saved.
		historyEnabled = mySettings.getBoolean("ch_history", true);
	}

	@Override
	public void onStop() {
		unregisterReceiver(onlineReceiver);
		unregisterReceiver(offlineReceiver);

		// Any search still flagged as running is stopped and its buttons, progress bar and title
		// restored before the screen leaves view.
		if (onlineSearching) { stopOnlineSearch(); }
		if (offlineSearching) { finishOfflineSearch(); }

		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While a search runs, edits must not re-enable the buttons that the start methods locked.
		if (onlineSearching || offlineSearching) {
			return;
		}
		// Runs of two or more whitespace characters other than line breaks are removed and the
		// ends trimmed; the buttons are enabled only if more than two characters remain, so "abc"
		// enables them while "a  b" becomes "ab" and does not.
		if (searchText.getText().toString().replaceAll("[\\s&&[^\r?\n]]{2,}", "").trim().length() > 2) {
			onlineButton.setEnabled(true);
			offlineButton.setEnabled(true);
		} else {
			onlineButton.setEnabled(false);
			offlineButton.setEnabled(false);
		}
	}
}
