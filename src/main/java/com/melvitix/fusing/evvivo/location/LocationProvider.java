/*
 * Requests location updates in onResume from each provider that is enabled, and removes them in
 * onPause. Both methods act on the single listener given at construction. The system location
 * manager is fetched once, in the constructor.
 */
package com.melvitix.fusing.evvivo.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Feeds a listener with fixes from the GPS and network providers while resumed; tells the error
 * callback when neither provider is on.
 */
public class LocationProvider {

    public interface ErrorCallback {
        void noProvidersEnabled();
    }

    private final Context context;
    private final LocationListener listener;
    private final ErrorCallback errorCallback;
    private final LocationManager manager;

    public LocationProvider(Context context, LocationListener listener, ErrorCallback errorCallback) {
        this.context = context;
        this.listener = listener;
        this.errorCallback = errorCallback;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void onResume() {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The error callback fires only when both providers are off. When a provider is on but the
        // fine-location permission is missing, onResume returns without requesting updates and
        // without calling the callback.
        if (!gps && !network) {
            errorCallback.noProvidersEnabled();
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // A minimum interval of 1000 ms and a minimum distance of 0 m, so each provider can report
        // about once a second even when the device is not moving.
        if (gps)
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener);
        if (network)
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener);
    }

    public void onPause() {
        // Removes this listener's updates from every provider it was registered with.
        manager.removeUpdates(listener);
    }
}
