/*
 * Connectivity check that reports whether an active network is available and connected and, when
 * wifiOnly is set, whether Wi-Fi in particular is connected.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Class Network Utils.
 *
 */
public class NetworkUtils {
    /**
     * Shared static result that every call overwrites before returning it.
     */
    static boolean connected = false;

    public static boolean isNetworkAvailable(Context context, boolean wifiOnly) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if((connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isAvailable()) && (connectivityManager.getActiveNetworkInfo().isConnected())) {
            connected = true;
            if(wifiOnly) {
                // This checks the Wi-Fi network itself rather than the active one, so with both
                // Wi-Fi and mobile up it still returns true.
                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                    connected = true;
                } else {
                    connected = false;
                }
            }
        } else {
            connected = false;
        }

        return connected;
    }
}
