package com.melvitix.fusing.traffic;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.base.BasePointsMapActivity;
import com.melvitix.fusing.model.BusModel;

import java.util.ArrayList;

/**
 * The stops of a bus route (the "list" extra) on a map, each with its order on the route.
 */
public class BusStopMapFragment extends BasePointsMapActivity {

    @Override
    protected ArrayList<MarkerOptions> getMarkers() {
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        ArrayList<BusModel.BusStopModel> list = (ArrayList<BusModel.BusStopModel>) getIntent().getSerializableExtra("list");
        if (list != null) {
            for (BusModel.BusStopModel stop : list) {
                markers.add(new MarkerOptions().position(new LatLng(Double.parseDouble(stop.StopLat), Double.parseDouble(stop.StopLong)))
                        .title(stop.StopName).snippet(stop.StopSeq));
            }
        }
        return markers;
    }
}
