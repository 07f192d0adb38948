package ua.lorvotix.gd.network;

import android.content.Context;

import com.lorvotix.gd.logic.domain.network.InternetConnectionObserver;

/**
 * Tells whether the device is connected right now, as InternetConnectionObserver judges it.
 */
public class ConnectivityState {

    public static boolean isConnected(Context context) {
        return new InternetConnectionObserver(context).isConnected();
    }
}
