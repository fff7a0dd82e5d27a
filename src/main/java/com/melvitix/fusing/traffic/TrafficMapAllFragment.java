/*
 * Turns the serialized "list" extra into map markers for BasePointsMapActivity, and uses the
 * "type" extra to pick the element type; any type other than "YouBike", including none, is read as
 * parking.
 */
package com.melvitix.fusing.traffic;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvitix.fusing.base.BasePointsMapActivity;
import com.melvitix.fusing.model.TrafficModel;

import java.util.ArrayList;

/**
 * The car parks (type "Parking") or YouBike stations (type "YouBike") of the "list" extra on a
 * map, with their free spaces or bikes.
 */
public class TrafficMapAllFragment extends BasePointsMapActivity {

    @Override
    protected ArrayList<MarkerOptions> getMarkers() {
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        // Read as ArrayList<?> because the element type is only known once the "type" extra has
        // been checked.
        ArrayList<?> list = (ArrayList<?>) getIntent().getSerializableExtra("list");
        // A missing extra gives an empty marker list rather than a crash.
        if (list == null) return markers;
        // Calling equals on the literal handles a null type, which then falls to the parking
        // branch.
        if ("YouBike".equals(getIntent().getStringExtra("type"))) {
            for (Object item : list) {
                // Each element is cast to the branch's model, so a list whose elements don't match
                // the type extra throws ClassCastException here.
                TrafficModel.UBikeModel station = (TrafficModel.UBikeModel) item;
                // Both counts go through %d and must be integers, e.g. sbi 5 and bemp 12 give "可借:
                // 5 / 可還: 12".
                markers.add(new MarkerOptions().position(new LatLng(station.latitude, station.longitude))
                        .title(station.name).snippet(String.format("可借: %d / 可還: %d", station.sbi, station.bemp)));
            }
        } else {
            for (Object item : list) {
                TrafficModel.ParkingModel park = (TrafficModel.ParkingModel) item;
                // surplusSpace goes through %s, so any value prints as its text, e.g. 30 gives
                // "剩餘車位: 30".
                markers.add(new MarkerOptions().position(new LatLng(park.latitude, park.longitude))
                        .title(park.parkName).snippet(String.format("剩餘車位: %s", park.surplusSpace)));
            }
        }
        return markers;
    }
}
