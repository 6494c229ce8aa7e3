/*
 * Static helpers that pick an activity's theme from the "themes_preference" setting and restart an
 * activity in place. Both theme helpers read the default shared preferences and call setTheme, so
 * a caller has to run them before the activity inflates its views for the style to take effect.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import buba.electric.mobileelectrician.pro.R;

public class ActivityUtils {
    // Recreate activity
    public static void recreateActivity(Activity activity) {
        // Finishing first and then starting an intent for the same class replaces this instance
        // with a fresh one that runs onCreate again.
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    // Apply fullscreen theme
    public static void applyFullscreenTheme(Activity activity) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing setting falls back to "th_dark", so only the exact value "th_white" selects
        // the light style and any other string gets the dark one.
        String themes = p.getString("themes_preference", "th_dark");
        if(themes.equals("th_white")){
            activity.setTheme(R.style.FullscreenTheme);
        } else {
            activity.setTheme(R.style.FullscreenThemeDark);
        }
    }

    // Apply main theme
    public static void applyMainTheme(Activity activity) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        String themes = p.getString("themes_preference", "th_dark");
        if(themes.equals("th_white")){
            activity.setTheme(R.style.ThemeRef);
        } else {
            activity.setTheme(R.style.ThemeRefDark);
        }
    }
}
