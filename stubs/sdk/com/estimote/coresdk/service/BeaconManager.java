// Stand-in for the Estimote SDK's BeaconManager (com.estimote.coresdk), which Maven Central doesn't serve.
// The device has no beacon service: connecting reports the service ready, and discovery finds nothing, so
// the location listener is never called.
package com.estimote.coresdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.recognition.packets.EstimoteLocation;

import java.util.List;

public class BeaconManager {
    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface LocationListener {
        void onLocationsFound(List<EstimoteLocation> locations);
    }

    private LocationListener locationListener;

    public BeaconManager(Context context) {
    }

    public void connect(final ServiceReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady();
            }
        });
    }

    public void setLocationListener(LocationListener listener) {
        locationListener = listener;
    }

    public void startLocationDiscovery() {
    }

    public void stopLocationDiscovery() {
    }
}
