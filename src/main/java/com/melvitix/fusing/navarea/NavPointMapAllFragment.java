package com.melvitix.fusing.navarea;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.base.BasePointsMapActivity;
import com.melvitix.fusing.model.NavAreaModel;

import java.util.ArrayList;

/**
 * The guide points of the "list" extra on a map (its header rows left out), each titled by its
 * name with its scenic spot below.
 */
public class NavPointMapAllFragment extends BasePointsMapActivity {

    @Override
    protected ArrayList<MarkerOptions> getMarkers() {
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        ArrayList<NavAreaModel.Point> list = (ArrayList<NavAreaModel.Point>) getIntent().getSerializableExtra("list");
        if (list != null) {
            for (NavAreaModel.Point point : list) {
                if (point.isHeader) continue;
                markers.add(new MarkerOptions().position(new LatLng(point.latitude, point.longitude))
                        .title(point.name).snippet(point.ScenicName));
            }
        }
        return markers;
    }
}
