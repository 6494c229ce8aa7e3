/*
 * Builds the settings screen from R.xml.settings and wires a change listener to each preference it
 * uses, every listener getting this activity. onCreate first reads the default shared preferences,
 * makes a restart PendingIntent from the package's launch intent and finds the home preference.
 * Summaries read those fields, so they are filled only after all three are set. Value preferences
 * show a label, the stored text and a unit. List preferences show their chosen entry.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import buba.electric.mobileelectrician.pro.R;

/**
 * Settings screen: the preferences of res/xml/settings, each wired to its summary or restart
 * listener.
 */
public class SettingsClass extends PreferenceActivity {
	/**
	 * Default shared preferences, set in onCreate; setValueSummary and refreshSummaries read it,
	 * so neither may run earlier.
	 */
	SharedPreferences preferences;
	/**
	 * Relaunches the app's launch activity; FLAG_CANCEL_CURRENT cancels any earlier pending intent
	 * with the same request code 0 before this one is made.
	 */
	PendingIntent restartIntent;
	/**
	 * The home button choice; it only matters when a start calculator is chosen.
	 */
	Preference dependentPreference;

	/**
	 * Shows the chosen entry of each list preference and enables the home choice when a start
	 * calculator is set.
	 */
	void refreshSummaries() {
		ListPreference startList = (ListPreference) findPreference("start_list_preference");
		startList.setSummary(startList.getEntry());
		// A start value of "0" means no start calculator, so the home choice is greyed out.
		dependentPreference.setEnabled(!"0".equals(startList.getValue()));
		// With no stored value the default "home" picks the home-button label.
		if (preferences.getString("home_list_preference", "home").equals("home")) {
			dependentPreference.setSummary(getResources().getString(R.string.bthome_label));
		} else {
			dependentPreference.setSummary(getResources().getString(R.string.btcalc_label));
		}
		String[] lists = { "themes_preference", "position_preference", "lang" };
		for (String key : lists) {
			ListPreference list = (ListPreference) findPreference(key);
			list.setSummary(list.getEntry());
		}
	}

	/**
	 * The summary is the title label, then the stored string (or defValue when none is stored),
	 * then unit. For example, coopr_preference with nothing stored shows the label, then "17.5",
	 * then " Ω/km".
	 */
	private void setValueSummary(String key, String defValue, String unit,
			Preference.OnPreferenceChangeListener listener) {
		Preference pref = findPreference(key);
		pref.setSummary(getResources().getString(R.string.title_all_preference)
				+ preferences.getString(key, defValue) + unit);
		pref.setOnPreferenceChangeListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the theme is in place before the screen is built.
		ActivityUtils.applyMainTheme(this);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		restartIntent = PendingIntent.getActivity(getBaseContext(), 0,
				getPackageManager().getLaunchIntentForPackage(getPackageName()),
				PendingIntent.FLAG_CANCEL_CURRENT);

		// Must be set before refreshSummaries, which enables it and writes its summary.
		dependentPreference = findPreference("home_list_preference");
		dependentPreference.setOnPreferenceChangeListener(new SummaryLabelListener(this));
		ListPreference startList = (ListPreference) findPreference("start_list_preference");
		startList.setOnPreferenceChangeListener(new ListSummaryListener(this, startList));
		findPreference("themes_preference").setOnPreferenceChangeListener(new RecreateActivityListener(this));
		findPreference("checkbox_theme_preference").setOnPreferenceChangeListener(new RecreateActivityListener(this));
		findPreference("position_preference").setOnPreferenceChangeListener(new RestartAppListener(this));
		findPreference("lang").setOnPreferenceChangeListener(new LanguageChangeListener(this));

		// These defaults match the fallback values read for the same keys in the cable-size report
		// and the wire-temperature parse.
		setValueSummary("coopr_preference", "17.5", " Ω/km", new OhmPerKmListener(this));
		setValueSummary("alumr_preference", "27.1", " Ω/km", new OhmPerKmPrefListener(this));
		setValueSummary("cable_r_preference", "0", " Ω/km", new OhmPerKmSummaryListener(this));
		setValueSummary("twire_preference", "20", " °C", new TemperatureSummaryListener(this));
		setValueSummary("breaker_stocked_preference", "1.2", "", new AllPreferenceSummaryListener(this));
		// Runs last, once every preference and field it reads exists.
		refreshSummaries();
	}
}
