/*
 * Shows one target place on a Google map and draws a driving route to it from the device's
 * location. onCreate reads the title, subtitle, image URL and a "lat,lng" point from the intent,
 * then asks for fine location permission; once it is granted, getMapLocation checks the internet,
 * the location service and Play services before calling initMap. initMap requests the map
 * asynchronously and at once starts a DrawLineAsync from the last known network or GPS fix; the
 * task fetches route points through Utils.getRoute in the background, and DrawLine joins
 * consecutive points with polylines. The shared fields map, mylocation and async connect these
 * steps: whichever finishes second, map readiness or the route task, draws the line. The first
 * live location fix clears the map and starts a fresh route.
 */
package com.melvitix.fusing.traffic;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrafficMapFragment extends BaseActivity {

    private GoogleMap map = null;
    private LocationManager location_manager = null;
    private MyLocationListener listener = null;
    private Location mylocation = null;
    private ProgressDialog dialog = null;
    private DrawLineAsync async = null;
    /**
     * Alias for the activity, used where a Context or this activity is needed, including inside
     * the anonymous and inner classes below.
     */
    private TrafficMapFragment context = this;
    private boolean TrafficEnabled;
    private String target_name = null;
    private String target_subtitle = null;
    /**
     * The target's latitude and longitude stay 0.0 until onCreate parses the point extra.
     */
    private Double target_nlat = 0.0, target_elng = 0.0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String image_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, getIntent().getStringExtra("nav_title"));

        setActivityContentView(R.layout.map_fragment);

        String target_point;
        target_name = getIntent().getStringExtra("title");
        target_subtitle = getIntent().getStringExtra("subtitle");
        target_point = getIntent().getStringExtra("point");
        image_url = getIntent().getStringExtra("img_url");

        // The point extra must be "lat,lng": "25.03,121.56" gives target_nlat 25.03 and
        // target_elng 121.56, and any parts after the second are ignored. A null extra or a value
        // with no comma throws here.
        String[] array = target_point.split(",");
        target_nlat = Double.valueOf(array[0]);
        target_elng = Double.valueOf(array[1]);

        // This dialog is shown by DrawLineAsync.onPreExecute and closed when the task ends;
        // cancelling it with back also cancels the current route task.
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                async.cancel(true);
            }
        });

        // Request code 1 must match the case in onRequestPermissionsResult, so getMapLocation runs
        // either here or after the user grants the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            getMapLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, because exactly one permission is
                    // requested.
                    getMapLocation();
                } else {
                    Toast.makeText(this, getString(R.string.denied_location), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    void getMapLocation() {
        // The same location-disabled message is shown whether it is the internet or the location
        // service that is off.
        if (!Utils.checkInternet(context) || !Utils.CheckLocationService(context)) {
            //判斷是否開啟定位服務
            Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title),
                    getResources().getString(R.string.error_location_service_is_disabled));

        } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            //判斷GooglePlayService是否有連線
            Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title),
                    getResources().getString(R.string.error_map_service_is_disabled));

        } else {
            listener = new MyLocationListener();
            // The listener is handed over here and later removed with removeUpdates in finish,
            // onPause, onDestroy and onLocationChanged.
            location_manager = Utils.GetLocationManager(context, listener);
            initMap();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // location_manager stays null when getMapLocation took an error branch or permission was
        // denied, hence the null guard.
        if (location_manager != null) {
            location_manager.removeUpdates(listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (location_manager != null) {
            location_manager.removeUpdates(listener);
        }
        if (async != null) {
            async.cancel(true);
        }
        dialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (location_manager != null) {
            location_manager.removeUpdates(listener);
        }
    }

    private void initMap() {
        //在地圖上設置「我的位置」圖層，並在該層的右上方顯示控制元件
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map = googleMap;
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        // Enabling the my-location layer needs the location permission, which is
                        // checked before this path can run.
                        map.setMyLocationEnabled(true);
                        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                        setTargetMarker();
                        // The route task may finish before the map is ready; in that case this
                        // draws the stored points, and otherwise onPostExecute draws them.
                        if (async != null && !async.isCancelled() && async.getStatus() == AsyncTask.Status.FINISHED && async.Pointlists != null) {
                            DrawLine(async.Pointlists);
                        }
                    }
                });

        final ImageButton btn_traffic = (ImageButton) findViewById(R.id.map_btn_traffic);
        btn_traffic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // map is null until onMapReady runs, so a tap before the map loads is ignored.
                if (map == null) {
                    return;
                }
                if (!map.isTrafficEnabled()) {
                    map.setTrafficEnabled(true);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic_check);
                } else {
                    map.setTrafficEnabled(false);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic);
                }
            }
        });

        //網路定位可用時，取得網路傳回的最後位置資訊
        if (location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mylocation = location_manager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //否則在GPS可用時，取得GPS傳回的最後位置資訊
            mylocation = location_manager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        // The task starts before the map is ready; the "" argument is ignored by doInBackground.
        async = new DrawLineAsync();
        async.execute("");
    }

    private void setTargetMarker() {
        int icon = R.drawable.icon_map_default;
        //目標位置標記，設置北緯、東經位置、主顯示字串、副顯示字串及icon
        map.addMarker(new MarkerOptions()
                .position(new LatLng(target_nlat, target_elng))
                .title(target_name)
                .snippet(target_subtitle)
                .icon(BitmapDescriptorFactory.fromResource(icon)));
        // Centers the camera on the target at zoom 15. onLocationChanged calls this again after
        // map.clear so the marker returns.
        map.moveCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(target_nlat, target_elng), 15));
    }

    /**
     * A null or empty route shows the directions error even when the map is not ready, while a
     * real route is drawn only once map exists.
     */
    private void DrawLine(List<LatLng> Pointlists) {
        if (Pointlists == null || Pointlists.size() == 0) {
            Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title),
                    getResources().getString(R.string.error_directions));
        } else if (map != null) {
            // Each segment is its own two-point polyline, so 4 points give 3 lines; the later
            // width(10) replaces the earlier width(5).
            for (int i = 0; i < Pointlists.size() - 1; i++) {
                map.addPolyline((new PolylineOptions())
                        .add(Pointlists.get(i), Pointlists.get(i + 1)).width(5)
                        .color(Color.BLUE).width(10));
            }
        }
    }

    //取得目前使用者位置
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Updates stop after the first fix, so the route is recomputed at most once from live
            // location.
            location_manager.removeUpdates(listener);
            mylocation = location;
            if (map != null) {
                //清空地圖
                map.clear();
                //在地圖顯示所選據點
                setTargetMarker();
            }
            // The old task is cancelled before async is reassigned, which lets its onCancelled see
            // that it is no longer current.
            if (async != null) {
                async.cancel(true);
            }

            async = new DrawLineAsync();
            async.execute("");
        }

        @Override
        public void onProviderDisabled(String arg0) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }
    }

    //畫線程序
    class DrawLineAsync extends AsyncTask<String, String, String> {
        List<LatLng> Pointlists = null;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onCancelled runs later on the UI thread, after onLocationChanged has already
            // replaced async, so a superseded task leaves the new task's dialog open and only the
            // current task closes it.
            if (async == this) {
                dialog.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Uses whatever mylocation holds when the task runs; with no fix, Pointlists stays
            // null.
            if (mylocation != null) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("origin", mylocation
                        .getLatitude()
                        + ","
                        + mylocation.getLongitude()));
                // The destination is built from the target fields, e.g. "25.03,121.56".
                nameValuePairs.add(new BasicNameValuePair("destination", String
                        .valueOf(target_nlat) + "," + String.valueOf(target_elng)));
                nameValuePairs.add(new BasicNameValuePair("sensor", "false"));
                // Written on the background thread and read in onPostExecute, and in onMapReady
                // only once the status is FINISHED.
                Pointlists = Utils.getRoute(nameValuePairs);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            //畫出兩點間路徑
            DrawLine(Pointlists);
            dialog.dismiss();
        }

    }

    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * One view is inflated per adapter and reused for every marker; getInfoWindow re-renders
         * it on each call.
         */
        private final View mWindow = getLayoutInflater().inflate(
                R.layout.custom_map_info_window, null);

        CustomInfoWindowAdapter() {

            ImageView img = (ImageView) mWindow.findViewById(R.id.image);
            // The image is loaded once, when the adapter is built, from the activity's image_url
            // rather than per marker; a null bitmap shows not_found_default instead.
            imageLoader.displayImage(image_url, img, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView imageView = (ImageView) view;
                    if (loadedImage != null) {
                        imageView.setImageBitmap(loadedImage);
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));// 设置图片
                    }
                }
            });
        }

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Not used for content, because getInfoWindow always returns a view that supplies the
            // whole window.
            return null;
        }

        private void render(Marker marker, View view) {
            // Set up the title.
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            // Null title or snippet clears the text so the shared view does not keep an earlier
            // marker's text.
            if (title != null) {
                // Spannable string allows us to edit the formatting of the text.
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }

            // Set up the snippet.
            String snippet = marker.getSnippet();
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            if (snippet != null) {
                SpannableString snippetText = new SpannableString(snippet);
                snippetUi.setText(snippetText);
            } else {
                snippetUi.setText("");
            }
        }
    }
}
