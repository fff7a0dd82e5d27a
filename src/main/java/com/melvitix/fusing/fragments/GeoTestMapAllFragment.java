package com.melvitix.fusing.fragments;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.base.BasePointsMapActivity;
import com.melvitix.fusing.model.GeofenceModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The geofences of the "list" extra (maps holding a GeofenceModel under "Item") on a map, each
 * titled by its name with its trigger radius below.
 */
public class GeoTestMapAllFragment extends BasePointsMapActivity {

    @Override
    protected ArrayList<MarkerOptions> getMarkers() {
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("list");
        if (list != null) {
            for (HashMap<String, Object> item : list) {
                GeofenceModel geofence = (GeofenceModel) item.get("Item");
                markers.add(new MarkerOptions().position(new LatLng(geofence.coordinate_nlat, geofence.coordinate_elong))
                        .title(geofence.name).snippet(String.format("觸發半徑: %d 公尺", geofence.trigger_radius)));
            }
        }
        return markers;
    }
}
