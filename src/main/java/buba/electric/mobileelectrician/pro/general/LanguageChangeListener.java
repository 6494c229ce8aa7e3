/*
 * Language preference listener that saves the chosen value under "lang", schedules the restart
 * intent held by the settings screen one second ahead with the alarm service, and then ends the
 * process so the app starts again through that intent.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Class Language change listener
 *
 */
class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    LanguageChangeListener(SettingsClass settingsClass) {// Constructor
        settings = settingsClass;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putString("lang", value.toString());
        // commit writes synchronously, which matters here because the process is stopped right
        // after and an asynchronous write could be lost.
        editor.commit();
        final AlarmManager alarmManager=(AlarmManager)settings.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC,System.currentTimeMillis()+1000, settings.restartIntent);
        // System.exit ends the process, so the return below is never reached.
        System.exit(1);
        return true;
    }
}
