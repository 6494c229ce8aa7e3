/*
 * Listener that rewrites the preference summary as the title string plus the new value plus "
 * Ω/km", calls refreshSummaries on the settings screen, and returns true so the change is kept.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Ohm per km summary listener
 *
 */
class OhmPerKmSummaryListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    OhmPerKmSummaryListener(SettingsClass s) {// Constructor
        settings=s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        pref.setSummary(settings.getResources().getString(R.string.title_all_preference)+value.toString()+" Ω/km");
        settings.refreshSummaries();
        return true;
    }
}
