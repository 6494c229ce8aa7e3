/*
 * OK-button listener for the what's-new dialog that saves the installed version code under
 * "last_version_code" and closes the dialog, so the version check no longer shows it for that
 * version.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Class Whats New Click Listener
 *
 */
class WhatsNewClickListener implements android.content.DialogInterface.OnClickListener {
    final WhatsNewDialog dialog;
    final SharedPreferences preferences;
    final PackageInfo info;

    WhatsNewClickListener(WhatsNewDialog whatsNewDialog, SharedPreferences sharedPreferences, PackageInfo packageInfo) {
        dialog=whatsNewDialog;
        preferences=sharedPreferences;
        info=packageInfo;
    }

    /**
     * The dialog parameter shadows the field, so dismiss acts on the clicked DialogInterface and
     * not on the WhatsNewDialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        // The int versionCode is widened to long to match the getLong read that WhatsNewDialog
        // does.
        editor.putLong("last_version_code", info.versionCode);
        editor.commit();
        dialog.dismiss();
    }
}
