/*
 * Reports whether the device has a connected Wi-Fi or mobile-data network. It asks the platform
 * ConnectivityManager, obtained through App's context, for every network it knows.
 * haveNetworkConnection combines the two per-type checks, so all three methods rely on
 * App.getContext() returning a usable context.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.App;

public class ConnectionDetector {

    /**
     * If have WIFI
     *
     * @return @boolean
     */

    public static boolean haveWifiNetworkConnection() {

        ConnectivityManager conMgr = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

        boolean haveConnectedWifi = false;

        for (NetworkInfo ni : netInfo) {
            // Type names are compared case-insensitively and the loop keeps going after a match,
            // so the result is true if any Wi-Fi entry is connected, and false for an empty array.
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
        }

        return haveConnectedWifi;
    }

    /**
     * If have mobile data
     *
     * @return @boolean
     */

    public static boolean haveMobileNetworkConnection() {

        ConnectivityManager conMgr = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

        boolean haveConnectedMobile = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
        }


        return haveConnectedMobile;
    }

    /**
     * If have connection
     *
     * @return @boolean
     */

    public static boolean haveNetworkConnection() {

        // Short-circuits, so the mobile scan runs only when no Wi-Fi network is connected.
        return haveWifiNetworkConnection() || haveMobileNetworkConnection();
    }
}
