/*
 * Settings screen for handbook search, with four checkboxes, two book-choice dialogs, and buttons
 * that clear search history or saved search words. The checkboxes are written to the search
 * preferences in onPause and read back in onStart. FindOnlineService and SearchResultAdapter read
 * the same ch_word and ch_reg keys. loadBooks fills sites from handbook folders on external
 * storage, and showOfflineChoice and saveChoice index sites and the name and checked arrays by the
 * same position, so loadBooks must run before either of them.
 */
package buba.electric.mobileelectrician.pro.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FindSetting extends MenuActivity{
	private CheckBox ch_word, ch_reg, ch_auto, ch_history;
	SharedPreferences searchPrefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Editor for the find_save_name preferences, whose folder-name keys FindOnlineService turns
	 * into the posted book fields.
	 */
	private SharedPreferences.Editor findPrefsEditor;
	private Dialog optionDialog = null;
	private Dialog errorDialog;
	/**
	 * showOfflineChoice builds offlineNames and offlineChecked together, one slot per entry of
	 * sites in the same order.
	 */
	protected CharSequence[] offlineNames;
	protected CharSequence[] onlineNames;
	protected boolean[] offlineChecked;
	protected boolean[] onlineChecked;
	ArrayList sites = new ArrayList();
	/**
	 * Each subfolder under this path is one handbook; loadBooks scans it.
	 */
	private String hand_book_path = Environment.getExternalStorageDirectory() + "/MobileElectrician/HandBook/";
	/**
	 * Selects which arrays and which preference file saveChoice writes.
	 */
	boolean onlineMode;
	
	/**
	 * Kept in errorDialog so onDestroy can close it; finish is handed to the OK button listener
	 * together with this activity.
	 */
	void showErrorDialog(String message, boolean finish) {
    	errorDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.hand_error_info)
        .setCancelable(true)
        .setMessage(message)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setPositiveButton(R.string.yes_ap, new FinishDialogClickListener(this, finish))
        .create();
    	errorDialog.show();
    }
	
	/**
	 * Reads a book folder's list.xml and returns its display name, or null when the file is
	 * missing or cannot be parsed.
	 */
	private String readBookFileName(String fname) {
        String rez = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            File file = new File(fname);
            // A folder without list.xml yields null, so loadBooks leaves it out.
            if (!file.exists()) return rez;
            FileInputStream fileis = new FileInputStream(file);
            try {
            xpp.setInput(new InputStreamReader(fileis));

            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                // Returns the first attribute of the first book_file tag, so <book_file
                // title="Cables"/> gives Cables. The finally block still closes the stream on this
                // early return.
                if (xpp.getEventType() == XmlPullParser.START_TAG && xpp.getName().equals("book_file")) return xpp.getAttributeValue(0);
                xpp.next();
            }
            } finally {
                fileis.close();
            }
        }
        catch (Throwable t) {
            // Any parser or I/O failure also yields null, which drops that book from the list.
            return rez;
        }
        return rez;
    }
	
	/**
	 * Position 0 shows the history wording and any other value the autocomplete wording. The
	 * position is passed on to the Yes button listener, and the method always returns true.
	 */
	boolean confirmClear(int position) {
		String title = getResources().getString(R.string.search_setting_auto);
		String message = getResources().getString(R.string.search_setting_autodel);
		if (position == 0) {
			title = getResources().getString(R.string.search_history_title);
			message = getResources().getString(R.string.search_setting_historydel);
		}
		optionDialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(R.string.yes_ap, new ChoiceDialogClickListener(this, position))
		.setNegativeButton(R.string.no_ap, new DismissDialogClickListener(this))
		.create();
		optionDialog.show();
		return true;
	}

	/**
	 * Rebuilds sites with one FindFileItem per handbook folder: the display name comes from
	 * list.xml and the file name is the folder name.
	 */
	final boolean loadBooks() {
        boolean rez = false;
        File f = new File(hand_book_path);
        sites.clear();
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles returns null on an I/O error, which is treated as an empty folder.
            if (files == null) files = new File[0];
            for (int i = 0; i < files.length; i++) {
                // The temp and MIX folders are never offered as books.
                if (files[i].isDirectory() && !files[i].getName().equals("temp") && !files[i].getName().equals("MIX")) {
                    String report_name = null;
                    report_name = readBookFileName(files[i].getAbsolutePath() + "/list.xml");
                    if(report_name!=null) {
                        FindFileItem ffi = new FindFileItem(this);
                        ffi.setName(report_name);
                        ffi.setFileName(files[i].getName());
                        sites.add(ffi);
                    }
                }
            }
        }
        // True when at least one book was found.
        if (sites.size() > 0) rez = true;
        return rez;
    }
	
	/**
	 * HistoryDatabase opens the database writable in its constructor, so it is closed straight
	 * after the delete.
	 */
	final void clearHistory() {
		HistoryDatabase history = new HistoryDatabase(this);
		history.clearAll();
		history.close();
	}
	
	/**
	 * Removes every key from the fword_save_name preferences one at a time; commit runs even when
	 * nothing was stored.
	 */
	final void clearFindWords() {
		SharedPreferences prefs = getSharedPreferences(getString(R.string.fword_save_name), MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		Map all = prefs.getAll();
		if (!all.isEmpty()) {
			Set set = all.entrySet();
			Iterator i = set.iterator();
			while (i.hasNext()) {
				Map.Entry me = (Map.Entry)i.next();
				edit.remove((String) me.getKey());
			}
		}
		edit.commit();
	}

	/**
	 * Writes each tick twice: once under an index key (opt_online0, opt_offline1, ...) and once
	 * under the book's folder name. Position i in the names arrays must be the same book as
	 * sites.get(i).
	 */
	protected void saveChoice() {
		if (onlineMode) {
			for (int i = 0; i < onlineNames.length; ++i) {
				prefsEditor.putBoolean("opt_online" + i, onlineChecked[i]);
				// These folder-name keys in find_save_name are what
				// FindOnlineService.loadSavedSites posts as the chosen books.
				findPrefsEditor.putBoolean(((FindFileItem)sites.get(i)).getFileName(), onlineChecked[i]);
			}
			findPrefsEditor.commit();
			prefsEditor.commit();
		}
		else {
			for (int i = 0; i < offlineNames.length; ++i) {
				prefsEditor.putBoolean("opt_offline" + i, offlineChecked[i]);
				// In offline mode the folder-name flag goes to the search preferences, not to
				// find_save_name, so it does not change the online book set.
				prefsEditor.putBoolean(((FindFileItem)sites.get(i)).getFileName(), offlineChecked[i]);
			}
			prefsEditor.commit();
		}
	}

	/**
	 * Fills the offline name and tick arrays from sites, then shows the offline dialog with id 1.
	 */
	protected void showOfflineChoice() {
		offlineNames = new CharSequence[sites.size()];
		offlineChecked = new boolean[offlineNames.length];
		for (int i = 0; i < sites.size(); ++i)
			offlineNames[i] = ((FindFileItem)sites.get(i)).getName();
        // Index keys that were never saved default to ticked, so every book is selected the first
        // time.
        for (int i = 0; i < offlineNames.length; ++i) offlineChecked[i] = searchPrefs.getBoolean("opt_offline" + i, true);
        // removeDialog discards the cached managed dialog, so onCreateDialog rebuilds it from
        // these fresh arrays instead of showing the old lists.
        removeDialog(1);
        showDialog(1);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_settings);
		setTextView(R.id.title_activity, getResources().getString(R.string.search_setting_title));
		final Context context = getApplicationContext();
		searchPrefs = context.getSharedPreferences(getString(R.string.search_save_name), MODE_PRIVATE);
		// One editor per preference file, created here and reused by onPause and saveChoice.
		prefsEditor = searchPrefs.edit();
		findPrefsEditor  = context.getSharedPreferences(getString(R.string.find_save_name), MODE_PRIVATE).edit();
		((Button) findViewById(R.id.bt_setting_online)).setOnClickListener(new OnlineSearchClickListener(this));
		((ImageButton) findViewById(R.id.find_clear_history)).setOnClickListener(new SetModeZeroClickListener(this));
		((ImageButton) findViewById(R.id.find_clear_auto)).setOnClickListener(new SetModeOneClickListener(this));
		((Button) findViewById(R.id.bt_setting_offline)).setOnClickListener(new SdCardSearchClickListener(this));
		ch_word = (CheckBox) findViewById(R.id.ch_setting_word);
		ch_reg = (CheckBox) findViewById(R.id.ch_setting_reg);
		ch_auto = (CheckBox) findViewById(R.id.ch_setting_auto);
		ch_history = (CheckBox) findViewById(R.id.ch_setting_save);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
        Context mContext1 = new ContextThemeWrapper(this, R.style.myDialogStyle);
        // Id 0 is the online list; any other id, including 1 from showOfflineChoice, gets the
        // offline list.
        if (id == 0) {
            return new AlertDialog.Builder(mContext1 )
            .setTitle(getResources().getString(R.string.search_setting_online_select))
            .setMultiChoiceItems(onlineNames, onlineChecked, new MultiChoiceListener(this))
            .setPositiveButton("OK", new PositiveDialogClickListener(this))
            .create();
        } else {
            return new AlertDialog.Builder(mContext1 )
            .setTitle(getResources().getString(R.string.search_setting_offline_select))
            .setMultiChoiceItems(offlineNames, offlineChecked, new MultiChoiceListener(this))
            .setPositiveButton("OK", new PositiveDialogClickListener(this))
            .create();
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs still open are closed so they are not left attached to the destroyed activity.
		if (optionDialog != null) {
			optionDialog.cancel();
			optionDialog.dismiss();
		}
		if (errorDialog != null) {
			errorDialog.cancel();
			errorDialog.dismiss();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saved on every pause, so the other search classes read the current ticks once the user
		// leaves this screen.
		prefsEditor.putBoolean("ch_word", ch_word.isChecked());
		prefsEditor.putBoolean("ch_reg", ch_reg.isChecked());
		prefsEditor.putBoolean("ch_auto", ch_auto.isChecked());
		prefsEditor.putBoolean("ch_history", ch_history.isChecked());
		prefsEditor.commit();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Whole word and regex default to off, as in FindOnlineService; auto and history default
		// to on.
		ch_reg.setChecked(searchPrefs.getBoolean("ch_reg", false));
		ch_word.setChecked(searchPrefs.getBoolean("ch_word", false));
		ch_auto.setChecked(searchPrefs.getBoolean("ch_auto", true));
		ch_history.setChecked(searchPrefs.getBoolean("ch_history", true));
	}
}
