/*
 * Preference change listener that puts the new value into the summary, after the shared
 * title_all_preference string, and then has the settings screen refresh its summaries.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class All preference summary listener
 *
 */
class AllPreferenceSummaryListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    AllPreferenceSummaryListener(SettingsClass s) {// Constructor
        settings = s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {

        pref.setSummary(settings.getResources().getString(R.string.title_all_preference)+value.toString());
        settings.refreshSummaries();

        // Returning true lets the preference store the new value.
        return true;
    }
}
