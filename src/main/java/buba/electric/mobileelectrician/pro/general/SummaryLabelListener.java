/*
 * Preference listener that sets the summary to the bthome_label string when the new value is
 * exactly "home", and to the btcalc_label string for any other value.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Summary label listener
 *
 */
class SummaryLabelListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    SummaryLabelListener(SettingsClass settingsClass) {// Constructor
        settings = settingsClass;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        if(value.toString().equals("home")) {
            pref.setSummary(settings.getResources().getString(R.string.bthome_label));
        } else {
            pref.setSummary(settings.getResources().getString(R.string.btcalc_label));
        }
        // Unlike the value listeners, this one does not refresh the other summaries; returning
        // true keeps the change.
        return true;
    }
}
