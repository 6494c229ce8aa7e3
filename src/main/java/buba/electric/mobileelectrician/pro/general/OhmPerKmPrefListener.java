/*
 * On a change, builds a summary from the shared title string, the value as entered and the unit "
 * Ω/km", has the settings screen refresh its other summaries, and returns true so the value is
 * saved.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Ohm per km preference listener
 *
 */
class OhmPerKmPrefListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    OhmPerKmPrefListener(SettingsClass s) {// Constructor
        settings = s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        pref.setSummary(settings.getResources().getString(R.string.title_all_preference)+value.toString()+" Ω/km");
        settings.refreshSummaries();
        return true;
    }
}
