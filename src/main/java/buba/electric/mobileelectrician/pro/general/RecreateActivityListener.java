/*
 * Preference listener that, on any change, starts the package's launch activity with
 * FLAG_ACTIVITY_CLEAR_TOP, finishes the settings activity, and starts a new instance of the
 * settings class on top.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Intent;
import android.preference.Preference;

/**
 * Class Recreate activity listener
 *
 */
class RecreateActivityListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    RecreateActivityListener(SettingsClass s) {
        settings=s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        // Restarting Application
        Intent mStartActivity = settings.getBaseContext().getPackageManager().getLaunchIntentForPackage(settings.getBaseContext().getPackageName());
        // CLEAR_TOP closes any activities above an existing launch activity in the task, so the
        // new settings screen sits directly over that launch activity.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settings.startActivity(mStartActivity);
        settings.finish();
        settings.startActivity(new Intent(settings, settings.getClass()));

        return true;
    }
}
