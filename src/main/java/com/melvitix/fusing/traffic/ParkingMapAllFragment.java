/*
 * Shows a map of parking lots, fetching the lots around the map centre each time the camera comes
 * to rest and drawing one marker per lot. onCreate asks for fine location permission. Once it is
 * granted, getMapLocation checks the network, the location service and Play services, registers a
 * location listener and calls initMap. poi_id_list is shared across every StartAsync run so that a
 * lot already drawn is not added again. Tapping a marker centres it and opens a
 * ParkingInfoFragment, which rebuilds the lot's details from the JSON kept in the marker snippet.
 * The location listener is removed in onPause, finish and onDestroy.
 */
package com.melvitix.fusing.traffic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.fragment.MapInfoWindowFragment;
import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.ParkingModel;
import com.melvitix.fusing.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停車場搜尋
 *
 */
public class ParkingMapAllFragment extends BaseActivity  {
    private FrameLayout map_layout;
    /**
     * Stays null until onMapReady runs, so any code that can run earlier, such as the traffic
     * button, has to check for null first.
     */
    private GoogleMap map = null;
    private LocationManager location_manager = null;
    private MyLocationListener listener = null;
    /**
     * Holds either the last known fix read in initMap or the first update delivered to
     * MyLocationListener, whichever is written last.
     */
    private Location mylocation = null;
    private ProgressDialog dialog = null;
    /**
     * Uids of the lots that already have a marker. The list only grows, so each lot is drawn once
     * no matter how often the camera returns to the same area.
     */
    private ArrayList<String> poi_id_list;
    private ParkingMapAllFragment context = this;
    /**
     * Only the most recent task is kept here; starting a new one on a later camera idle does not
     * cancel earlier tasks still running.
     */
    private StartAsync async;
    private InfoWindowManager infoWindowManager;
    /**
     * The info window for the most recently tapped marker, rebuilt on every marker click.
     */
    private InfoWindow formWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, getIntent().getStringExtra("nav_title"));
        setActivityContentView(R.layout.map_parking);

        map_layout = (FrameLayout) findViewById(R.id.map_layout);

        poi_id_list = new ArrayList<String>();

        // The dialog can be dismissed by the user because it is cancelable.
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);


        // 檢查權限
        if (ContextCompat.checkSelfPermission(ParkingMapAllFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one matched in onRequestPermissionsResult, so map setup waits
            // there for the user's answer.
            ActivityCompat.requestPermissions(ParkingMapAllFragment.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // Permission is already held, so setup goes ahead right away without a prompt.
            getMapLocation();
        }
    }

    // 權限檢查
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled; any other code falls through and does nothing.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When the request is cancelled, grantResults is empty, so the length check
                    // treats that case as a denial.
                    getMapLocation();
                } else {
                    // On denial getMapLocation is never called, so the map, the location manager
                    // and the markers are never set up.
                    Toast.makeText(ParkingMapAllFragment.this, getString(R.string.denied_location), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    /*
     取得目前位置.
     */
    void getMapLocation() {
        //檢查網路連線
        if (Utils.checkInternet(context)) {
            //----可允許網路更新----
            //檢查GPS服務
            boolean isGpsEnabled = Utils.CheckLocationService(context);

            //若GPS有開啟
            //如果GPS或網路定位開啟，更新位置
            if (isGpsEnabled) {
                // ----檢查GPS_map service狀態----
                if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    //---取得網路位置管理員---
                    listener = new MyLocationListener();
                    // The location manager has to be assigned before initMap, which reads
                    // providers from it. The listener is kept in a field so that removeUpdates can
                    // later unregister that same instance.
                    location_manager = Utils.GetLocationManager(context, listener);
                    ///初始化
                    initMap();

                } else {
                    // ----GPS_map is not available----
                    Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_map_service_is_disabled));

                }

            } else {
                //若GPS沒有開啟
                Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_location_service_is_disabled));
            }

        } else {
            //沒有網路連線
            Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_location_service_is_disabled));
        }
    }

    /**
     * location_manager is still null when permission was denied or a check in getMapLocation
     * failed, which is why every removal is guarded.
     */
    @Override
    public void finish() {
        super.finish();
        //不使用時一定要移除listener
        if (location_manager != null)
            location_manager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //不使用時一定要移除listener
        if (location_manager != null)
            location_manager.removeUpdates(listener);

    }

    /**
     * Nothing in this class registers the listener again on resume, so no location updates arrive
     * after the first pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //不使用時一定要移除listener
        if (location_manager != null)
            location_manager.removeUpdates(listener);
    }

    private void initMap() {

        // The MapInfoWindowFragment in R.id.map supplies both the info window manager and the map.
        // With hide-on-fling set, a fling gesture closes any open window.
        infoWindowManager = ((MapInfoWindowFragment)getSupportFragmentManager().findFragmentById(R.id.map))
                .infoWindowManager();
        infoWindowManager.setHideOnFling(true);

        // -----initial map-----
        MapInfoWindowFragment myMap = null;
        myMap = ((MapInfoWindowFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // The map is delivered asynchronously, so every map-dependent listener is set up inside
        // this callback.
        myMap.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {

                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setMyLocationEnabled(true);


                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        final InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(0, 60);
                        // The marker is first centred over 100 ms, and the window opens only when
                        // that animation finishes; if the animation is cancelled, no window
                        // appears. Returning true stops the map's own marker handling.
                        map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 100, new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                // Each click creates a new fragment that parses the snippet JSON
                                // this marker was given in StartAsync.
                                formWindow = new InfoWindow(marker, markerSpec, new ParkingInfoFragment(marker));
                                infoWindowManager.toggle(formWindow, true);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return true;
                    }
                });


                // Each time the camera comes to rest, a fetch starts for the lots around the new
                // centre. The first idle after the moveCamera below loads the lots around the
                // default coordinates.
                infoWindowManager.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        CameraPosition cameraPosition = map.getCameraPosition();

                        async = new StartAsync(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        async.execute("");
                    }
                });

                // The map is placed on the default coordinates at zoom 15 first, so it has a view
                // before the location check runs.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 15));

                // ----初始化當前位置----
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ----重置GPS位置----
                        initLoction();
                        // ----判斷是否在桃園市----
                        Location local = getLocation();
                        Address geoAddress = Utils.getGeocode(ParkingMapAllFragment.this, local);
                        // The map moves to the user's own position only when the geocoded
                        // sub-admin area is 桃園市. A null address or any other area keeps the
                        // default centre.
                        if (geoAddress != null && "桃園市".equals(geoAddress.getSubAdminArea())) {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(local.getLatitude(), local.getLongitude()), 15));
                        } else {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 15));
                        }

                    }
                });
            }
        });

        final ImageButton btn_traffic = (ImageButton)findViewById(R.id.map_btn_traffic);
        btn_traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button can be tapped before onMapReady has assigned the map.
                if (map == null) {
                    return;
                }
                // Toggles the traffic layer and swaps the icon so it shows the current state.
                if(!map.isTrafficEnabled()) {
                    map.setTrafficEnabled(true);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic_check);
                }else{
                    map.setTrafficEnabled(false);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic);
                }
            }
        });

        // ----GPS自動定位----
        if (location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The network provider is tried before GPS. If neither provider is enabled, mylocation
            // keeps its earlier value.
            mylocation = location_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mylocation = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * Fetches the parking lots near one coordinate on a worker thread, then adds markers for the
     * new lots on the UI thread.
     */
    class StartAsync extends AsyncTask<String, String, String> {
        ArrayList<ParkingModel> list;
        /**
         * These defaults are used only by the no-argument constructor.
         */
        double latitude = GlobalVariable.default_latitude;
        double longitude = GlobalVariable.default_longitude;

        public StartAsync() {
            super();
        }

        public StartAsync(double latitude, double longitude) {
            super();
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The result is stored in a field because onPostExecute reads list, not the returned
            // string.
            list = ParkingModel.getList(latitude, longitude);
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The icon is scaled once per batch to 73×81 pixels and that one bitmap is reused for
            // every marker.
            int icon = R.drawable.icon_map_default;

            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(icon);
            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 73, 81, false);

            for (int i = 0; i < list.size(); i++) {
                ParkingModel model = list.get(i);

                // Lots whose uid was drawn in an earlier batch are skipped. For example, if the
                // first batch adds A and B and a later batch returns B and C, only C gets a new
                // marker.
                if (!poi_id_list.contains(model.uid)) {
                    // The snippet carries the lot's details to ParkingInfoFragment, which reads
                    // them back by these same key names. Renaming a key here means changing it
                    // there too.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", model.name);
                        jsonObject.put("total_lots", model.total_lots);
                        jsonObject.put("available_lots", model.available_lots);
                        // The boolean is stored as display text: 營業中 when open, 休息中 when closed.
                        jsonObject.put("opening_status", model.is_opening ? "營業中": "休息中");
                        jsonObject.put("opentime", model.today_service_time);
                        jsonObject.put("url", model.url);
                        jsonObject.put("address", model.address);
                        jsonObject.put("tel", model.tel);

                        // The price key is written only when a current price exists. The fragment
                        // reads it with optString, so a missing price comes back as null.
                        if (model.current_price != null) {
                            jsonObject.put("price", model.current_price.full_description);
                        }
                    } catch (JSONException e) {
                        // If a put throws, the marker still gets whatever keys were written before
                        // the failure.
                        e.printStackTrace();
                    }

                    map.addMarker(new MarkerOptions()
                            .position(new LatLng(model.lat, model.lng))
                            .title(model.name)
                            .snippet(jsonObject.toString())
                            .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
                    poi_id_list.add(model.uid);
                }
            }
        }
    }



    /**
     * Keeps the first location fix it receives and then unregisters itself.
     */
    class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            // ----定位成功後移除listener----
            location_manager.removeUpdates(listener);
            mylocation = location;
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Fills the info window with one lot's details, taken from the JSON in the marker snippet that
     * was passed to the constructor.
     */
    public static class ParkingInfoFragment extends Fragment {

        private TextView info_name;
        private TextView info_count;
        private TextView info_opening_status;
        private TextView info_opentime;
        private TextView info_link;

        Marker marker;
        JSONObject jsonObject;

        /**
         * With this constructor, marker and jsonObject stay null, so onViewCreated returns without
         * filling the views.
         */
        public ParkingInfoFragment() {
        }

        public ParkingInfoFragment(Marker marker) {
            this.marker = marker;
            try {
                // If the snippet cannot be parsed, jsonObject stays null and the window is left
                // showing its unfilled layout.
                jsonObject = new JSONObject(marker.getSnippet());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.custom_parking_map_info_window, container, false);
            // -----init info window layout-----

            info_name = (TextView) view.findViewById(R.id.parking_info_name);
            info_count = (TextView) view.findViewById(R.id.parking_info_count);
            info_opening_status = (TextView) view.findViewById(R.id.parking_info_opening_status);
            info_opentime = (TextView) view.findViewById(R.id.parking_info_opentime);
            info_link = (TextView) view.findViewById(R.id.parking_info_link);

            return view;
        }

        @Override
        public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (jsonObject == null) {
                return;
            }
            try {
                // getInt and getString throw when a key is missing. The catch then skips
                // everything after it, including the click listeners, while price uses optString
                // so that its absence is allowed.
                final int available_lots = jsonObject.getInt("available_lots");
                final int total_lots = jsonObject.getInt("total_lots");
                final String open_status = jsonObject.getString("opening_status");
                final String opentime = jsonObject.getString("opentime");
                final String url = jsonObject.getString("url");
                final String address = jsonObject.getString("address");
                final String price = jsonObject.optString("price", null);
                final String tel = jsonObject.getString("tel");
                final String name = jsonObject.getString("name");

                info_name.setText(name);

                // A value of -1 means the count is unknown. Both -1 shows a no-information
                // message, only available -1 shows the total alone, and otherwise both are shown;
                // for example, 12 and 40 give 總車位數：12/40.
                if (available_lots == -1) {
                    if (total_lots == -1) {
                        info_count.setText("暫無停車資訊");
                    } else {
                        info_count.setText(String.format("總車位數：%d", total_lots));
                    }
                } else {
                    info_count.setText(String.format("總車位數：%d/%d", available_lots, total_lots));
                }

                info_opening_status.setText(open_status);
                info_opentime.setText(opentime);
                // The url is wrapped in an anchor only for display; the tap itself is handled by
                // the click listener, which opens the url in a browser.
                info_link.setText(Html.fromHtml(String.format("<a href=\"%s\">查詢更多停車場優惠</a>", url)));
                info_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.OpenInternetBrowser(getActivity(), url);
                    }
                });

                // Tapping the window body opens a dialog with the lot name as title and its
                // address, phone and price, each followed by a blank line.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(name);

                        String mes = "";

                        if (address != null) {
                            mes += address + "\n\n";
                        }

                        if (tel != null) {
                            mes += tel + "\n\n";
                        }

                        // price is null only when the snippet had no price key.
                        if (price != null) {
                            mes += price + "\n\n";
                        }

                        builder.setMessage(mes);

                        builder.setPositiveButton("導航前往", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Builds a directions URL that uses the tapped marker's latitude
                                // and longitude as the destination.
                                String Url = String.format("http://maps.google.com/maps?daddr=%s, %s&dirflg=d", marker.getPosition().latitude, marker.getPosition().longitude);

                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse(Url));
                                intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                                startActivity(intent);

                            }
                        });
                        // A null listener means the cancel button only closes the dialog.
                        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                        builder.show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
