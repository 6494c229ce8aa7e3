/*
 * Preference listener that sets the summary to the title_all_preference string, the new value and
 * " Ω/km", for example "0.5" followed by " Ω/km", then refreshes the settings summaries and
 * accepts the value.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Ohm per km listener
 *
 */
class OhmPerKmListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    OhmPerKmListener(SettingsClass s) {// Constructor
        settings = s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        pref.setSummary(settings.getResources().getString(R.string.title_all_preference)+value.toString()+" Ω/km");
        settings.refreshSummaries();
        return true;
    }
}
