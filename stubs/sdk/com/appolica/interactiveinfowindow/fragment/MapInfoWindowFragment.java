// Stand-in for appolica's interactive-info-window MapInfoWindowFragment
// (com.appolica.interactiveinfowindow.fragment), which Maven Central doesn't serve: a support fragment
// holding a Google MapView with a container for info windows over it.
package com.appolica.interactiveinfowindow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Builds its own map view under an invisible wrap-content window container and hands that
 * container to an InfoWindowManager. It forwards lifecycle calls to the map view, and getMapAsync
 * hooks the manager into the map before the caller's callback runs.
 */
public class MapInfoWindowFragment extends Fragment {
    private MapView mapView;
    private InfoWindowManager infoWindowManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        mapView = new MapView(getContext());
        mapView.onCreate(savedInstanceState);
        root.addView(mapView);
        FrameLayout windowContainer = new FrameLayout(getContext());
        windowContainer.setId(View.generateViewId());
        windowContainer.setVisibility(View.INVISIBLE);
        root.addView(windowContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindowManager = new InfoWindowManager(getChildFragmentManager(), windowContainer);
        return root;
    }

    public InfoWindowManager infoWindowManager() {
        return infoWindowManager;
    }

    /** The callback runs once the map is ready, after the info window manager has hooked into it. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                infoWindowManager.onMapReady(googleMap);
                callback.onMapReady(googleMap);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
