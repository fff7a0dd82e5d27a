/*
 * Shows a map with no markers of its own and the traffic layer switched on, titled with the live
 * road conditions string.
 */
package com.melvitix.fusing.navarea;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BasePointsMapActivity;

import java.util.ArrayList;

/**
 * Live road traffic on a map around the default location.
 */
public class RoadFragment extends BasePointsMapActivity {

    @Override
    protected String getNavTitle() {
        return getString(R.string.live_road_conditions);
    }

    @Override
    protected ArrayList<MarkerOptions> getMarkers() {
        return new ArrayList<>();
    }

    @Override
    protected void showMarkers(GoogleMap map) {
        // Traffic is switched on before the base class places the markers, which here come from
        // the empty list of getMarkers.
        map.setTrafficEnabled(true);
        super.showMarkers(map);
    }
}
