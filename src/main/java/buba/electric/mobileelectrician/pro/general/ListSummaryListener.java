/*
 * List preference listener that shows the chosen entry's label as the summary and enables the
 * settings screen's dependent preference for every value except "0".
 */
package buba.electric.mobileelectrician.pro.general;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Class List summary listener
 *
 */
class ListSummaryListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;
    final ListPreference listPreference;

    ListSummaryListener(SettingsClass s, ListPreference lists) {
        settings=s;
        listPreference=lists;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        // The value is parsed as an index into the entries, so entry values must be "0", "1" and
        // so on; value "2" shows the third entry, and a non-numeric value throws.
        pref.setSummary(listPreference.getEntries()[Integer.parseInt((String)value)]);

        if(value.toString().equals("0")) {
            settings.dependentPreference.setEnabled(false);
        } else {
            settings.dependentPreference.setEnabled(true);
        }

        return true;
    }
}
