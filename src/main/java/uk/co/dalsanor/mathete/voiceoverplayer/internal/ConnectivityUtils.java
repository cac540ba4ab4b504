/*
 * Reports whether the device's active network is connected or connecting, by asking the system
 * ConnectivityManager; the class only holds static helpers.
 */
package uk.co.dalsanor.mathete.voiceoverplayer.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /**
     * @return true when the active network is connected (or connecting)
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null result means no active default network, which gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
