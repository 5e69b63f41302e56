/*
 * Reports whether the device has a connected network by checking Wi-Fi and mobile separately,
 * returning true when either one is connected.
 */
package com.talbetor.indianmxplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeWifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo activeMobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Stays false unless one of the two checks finds a connected network; a type whose info
        // object is null is simply skipped, so a device with neither returns false.
        boolean isAvailable = false;

        if (activeWifiInfo != null) {
            if (activeWifiInfo.isConnected())
                isAvailable = true;

        }

        if (activeMobileInfo != null) {
            if (activeMobileInfo.isConnected())
                isAvailable = true;

        }

        return isAvailable;

    }
}
