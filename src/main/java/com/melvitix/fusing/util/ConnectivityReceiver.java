/*
 * Forwards each broadcast it receives to one listener as a fresh online check made with
 * Utils.checkInternet on the receiving context; the intent's own contents are not read.
 */
package com.melvitix.fusing.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives connectivity broadcasts and tells its listener whether the device is now online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public interface OnNetworkStateChangeListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    private OnNetworkStateChangeListener listener;

    public void setOnNetworkStateChangeListener(OnNetworkStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set the broadcast is dropped; a later setter call replaces the earlier
        // listener.
        if (listener != null)
            listener.onNetworkConnectionChanged(Utils.checkInternet(context));
    }
}
