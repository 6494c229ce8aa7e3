/*
 * Preference listener that shows the new value in degrees, for example the title_all_preference
 * string followed by "25 °C", then refreshes the settings summaries and returns true so the value
 * is stored.
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.Preference;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Temperature summary listener
 *
 */
class TemperatureSummaryListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    TemperatureSummaryListener(SettingsClass s) {// Constructor
        settings=s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        pref.setSummary(settings.getResources().getString(R.string.title_all_preference)+value.toString()+" °C");
        settings.refreshSummaries();
        return true;
    }
}
