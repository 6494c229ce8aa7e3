/*
 * Preference listener that starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and
 * then recreates the settings activity through ActivityUtils.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Intent;
import android.preference.Preference;

/**
 * Class Restart app listener
 *
 */
class RestartAppListener implements Preference.OnPreferenceChangeListener {
    final SettingsClass settings;

    RestartAppListener(SettingsClass s) {
        settings=s;
    }

    public boolean onPreferenceChange(Preference pref, Object value) {
        // Restarting Application
        Intent mStartActivity = settings.getBaseContext().getPackageManager().getLaunchIntentForPackage(settings.getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settings.startActivity(mStartActivity);
        // recreateActivity finishes the settings screen and starts a new one of the same class,
        // which opens above the launch activity started just before.
        ActivityUtils.recreateActivity(settings);

        return true;
    }
}
