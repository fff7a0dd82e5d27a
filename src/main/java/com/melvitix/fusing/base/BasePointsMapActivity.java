package com.melvitix.fusing.base;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;

import java.util.ArrayList;

/**
 * A map under a toolbar (titled by the nav_title extra unless a screen names it), showing the markers a screen makes from its
 * extras, the camera fitted around them (on the default location when there are none).
 */
public abstract class BasePointsMapActivity extends BaseActivity {

    /** The toolbar title: the nav_title extra. */
    protected String getNavTitle() {
        return getIntent().getStringExtra("nav_title");
    }

    /** The markers to show; none when the screen was given no points. */
    protected abstract ArrayList<MarkerOptions> getMarkers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, getNavTitle());
        setActivityContentView(R.layout.map_fragment);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                showMarkers(map);
            }
        });
    }

    protected void showMarkers(GoogleMap map) {
        ArrayList<MarkerOptions> markers = getMarkers();
        if (markers.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 13));
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions marker : markers) {
            map.addMarker(marker);
            bounds.include(marker.getPosition());
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), metrics.widthPixels, metrics.heightPixels, metrics.widthPixels / 10));
    }
}
