// Stand-in for appolica's interactive-info-window InfoWindowManager (com.appolica.interactiveinfowindow),
// which Maven Central doesn't serve. It shows one InfoWindow's fragment at a time in a container laid over
// the map, placed above its marker (by the marker specification's offsets) and kept there as the camera moves.
package com.appolica.interactiveinfowindow;

import android.graphics.Point;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public class InfoWindowManager {
    private final FragmentManager fragmentManager;
    private final View container;
    private GoogleMap map;
    private InfoWindow current;
    private boolean hideOnFling;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    public InfoWindowManager(FragmentManager fragmentManager, View container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
    }

    /** Called by MapInfoWindowFragment once its map is ready. */
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                if (hideOnFling && reason == REASON_GESTURE && current != null) toggle(current, false);
            }
        });
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                place();
            }
        });
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                place();
                if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setHideOnFling(boolean hideOnFling) {
        this.hideOnFling = hideOnFling;
    }

    public void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Hides the window if it is the one shown, otherwise shows it in place of the shown one. */
    public void toggle(InfoWindow window, boolean animated) {
        if (current == window) {
            fragmentManager.beginTransaction().remove(window.getWindowFragment()).commitAllowingStateLoss();
            current = null;
            container.setVisibility(View.INVISIBLE);
            return;
        }
        current = window;
        fragmentManager.beginTransaction().replace(container.getId(), window.getWindowFragment()).commitAllowingStateLoss();
        container.setVisibility(View.VISIBLE);
        container.post(new Runnable() {
            @Override
            public void run() {
                place();
            }
        });
    }

    private void place() {
        if (map == null || current == null) return;
        Point p = map.getProjection().toScreenLocation(current.getMarker().getPosition());
        InfoWindow.MarkerSpecification spec = current.getMarkerSpec();
        container.setTranslationX(p.x - container.getWidth() / 2f + spec.getOffsetX());
        container.setTranslationY(p.y - container.getHeight() - spec.getOffsetY());
    }
}
