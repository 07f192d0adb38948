/*
 * Tells a listener, given at construction, whether the device has a connected active network each
 * time a connectivity-change broadcast arrives. It reads the state from ConnectivityManager rather
 * than from the intent extras.
 */
package ua.lorvotix.gd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {

    private OnConnectedListener onConnectedListener;

    public NetworkStateReceiver(OnConnectedListener onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and the listener is not called.
        if (intent.getAction().contentEquals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean connected;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // No active network counts as disconnected; the listener is called on every matching
            // broadcast, even when the value has not changed.
            connected = activeNetwork != null && activeNetwork.isConnected();
            onConnectedListener.connected(connected);
        }
    }

    public interface OnConnectedListener {
        void connected(boolean connected);
    }
}
