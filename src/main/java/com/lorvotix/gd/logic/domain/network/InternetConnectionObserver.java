/*
 * Reports connectivity from the active network as the system connectivity service sees it.
 */
package com.lorvotix.gd.logic.domain.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionObserver implements ConnectionObserver {

    private ConnectivityManager connectivityManager;

    public InternetConnectionObserver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isConnected() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network gives false, and so does a roaming network even while
        // connected, so callers treat roaming as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting() && !netInfo.isRoaming();
    }

}
