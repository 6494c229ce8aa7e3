/*
 * Shows the what's-new dialog once per version: it compares the installed version code with the
 * one saved in default preferences and, when they differ, builds an alert titled with the app name
 * and version name, with the what_new layout as body and an OK button. Only WhatsNewClickListener
 * updates the saved code, so closing the dialog any other way leaves the code unchanged and the
 * dialog appears again on the next call.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Whats New Dialog
 *
 */
public class WhatsNewDialog {
    private Activity activity;

    public WhatsNewDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWhatsNewDialog() {
        try {
            // If the package lookup fails, the exception is swallowed below and no dialog is
            // shown.
            final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            // 0 is the default when nothing has been saved, so a first run with any nonzero
            // version code shows the dialog.
            long lastVersionCode = prefs.getLong("last_version_code", 0);
            if (packageInfo.versionCode != lastVersionCode) {
                String title = activity.getString(R.string.app_name)+ " v" + packageInfo.versionName;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflating with a null parent ignores the root's layout parameters, and the
                // dialog then sizes the view itself.
                View view = layoutInflater.inflate(R.layout.what_new, null);

                builder.setTitle(title);

                builder.setPositiveButton(android.R.string.ok, new WhatsNewClickListener(this, prefs, packageInfo));

                builder.setView(view);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
    }
}
