/*
 * Shows the stops passed in the "list" extra as markers on a Google map. Once the location
 * permission is granted and the internet, location service and Play services checks pass,
 * getMapLocation sets up a location listener and calls initMap; onMapReady then draws the markers
 * and fits the camera to them. mylocation starts as a last known fix and is replaced by the first
 * live fix, which also redraws the markers. Tapping a marker starts a DistanceMatrixAsync from
 * mylocation to that marker; its result is stored in distanceMatrixModel and shown by
 * CustomInfoWindowAdapter when the window opens. A button toggles the traffic layer.
 */
package com.melvitix.fusing.navarea;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.BusModel;
import com.melvitix.fusing.model.DistanceMatrixModel;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.DistanceMatrixAsync;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AroundBusStopMapFragment  extends BaseActivity
{
    private boolean TrafficEnabled;
    private GoogleMap map = null;
    private LocationManager location_manager = null;
    private MyLocationListener listener = null;
    private Location mylocation = null;
    private ProgressDialog dialog = null;
    /**
     * Result of the last completed distance lookup, read by CustomInfoWindowAdapter whenever a
     * window is drawn; nothing here clears it.
     */
    DistanceMatrixModel distanceMatrixModel;

    @Override
    protected void onStop() {
        super.onStop();
        if(distanceMatrixAsync != null)
            distanceMatrixAsync.cancel(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default,null,getIntent().getStringExtra("nav_title"));
        setActivityContentView(R.layout.map_fragment);

        Bundle bundle = new Bundle();
        bundle.putString("page", String.format("周邊公車地圖-%s",ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", bundle);

        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);

        // Request code 1 is the one onRequestPermissionsResult checks; the map is set up only once
        // the permission is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else
            getMapLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getMapLocation();
                } else {
                    Toast.makeText(this, getString(R.string.denied_location), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks internet, then the location service, then Play services. The first failing check
     * shows an error dialog and nothing is set up, which leaves location_manager null for the
     * lifecycle methods below.
     */
    void getMapLocation()
    {
        if(!Utils.checkInternet(context))
        {
            Utils.ShowErrorDialog(context,getResources().getString(R.string.error_dialog_title),getResources().getString(R.string.error_location_service_is_disabled));
        }
        else if(!Utils.CheckLocationService(context))
        {
            Utils.ShowErrorDialog(context,getResources().getString(R.string.error_dialog_title),getResources().getString(R.string.error_location_service_is_disabled));
        }
        else
        {
            int status= GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if(status== ConnectionResult.SUCCESS)
            {
                listener = new MyLocationListener();
                // location_manager must be set before initMap, which reads the last known fix from
                // it.
                location_manager = Utils.GetLocationManager(context,listener);
                initMap();
            }
            else
            {
                Utils.ShowErrorDialog(context,getResources().getString(R.string.error_dialog_title),getResources().getString(R.string.error_map_service_is_disabled));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // finish, onPause and onDestroy all remove updates; the null check covers the case where
        // getMapLocation stopped at a failed check.
        if(location_manager!=null)
        {
            location_manager.removeUpdates(listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(location_manager!=null)
        {
            location_manager.removeUpdates(listener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(location_manager!=null)
        {
            location_manager.removeUpdates(listener);
        }
    }

    class MyLocationListener implements LocationListener
    {
        public void onLocationChanged(Location loc)
        {
            // Only the first fix is used: updates stop here, so this listener redraws the markers
            // at most once.
            location_manager.removeUpdates(listener);
            mylocation=loc;
            // map is set only in onMapReady; a fix that arrives before the map is ready is only
            // stored, and onMapReady draws the markers.
            if(map == null)
                return;
            // clear removes every marker, so setTargetMarker adds them all back and moves the
            // camera again.
            map.clear();
            setTargetMarker();
        }

        public void onProviderDisabled(String provider)
        {
        }

        public void onProviderEnabled(String provider)
        {

        }


        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }
    }

    private void initMap()
    {
        ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // The location permission is already held here, because getMapLocation, and so
                // initMap, runs only after it is granted.
                map.setMyLocationEnabled(true);
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        try {
                            // If mylocation is still null (no last known fix and no live fix yet),
                            // this throws, and the catch shows the window at once.
                            distanceMatrixAsync = new DistanceMatrixAsync(AroundBusStopMapFragment.this,mylocation.getLatitude(),mylocation.getLongitude(),marker.getPosition().latitude,marker.getPosition().longitude);
                            distanceMatrixAsync.execute("");
                            distanceMatrixAsync.resultCallback = new DistanceMatrixAsync.AsyncTaskResult<DistanceMatrixModel>() {
                                @Override
                                public void taskFinish(DistanceMatrixModel result) {
                                    // A null result leaves the marker without a window or a camera
                                    // move.
                                    if(result!=null)
                                    {
                                        distanceMatrixModel = result;
                                        marker.showInfoWindow();
                                        map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                                    }
                                }
                            };
                        }
                        catch (Exception e)
                        {
                            // Shown with whatever distanceMatrixModel already holds; if that is
                            // null, the distance row is hidden.
                            marker.showInfoWindow();
                            map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                        }
                        // Returning true suppresses the map's default window and centering, so the
                        // window opens only from this code.
                        return true;
                    }
                });
                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                // First drawing of the markers; any fix that arrived earlier is already stored in
                // mylocation.
                setTargetMarker();
            }

        });

        final ImageButton btn_traffic =(ImageButton)findViewById(R.id.map_btn_traffic);
        btn_traffic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap before onMapReady has set map is ignored.
                if(map == null)
                    return;
                if(!map.isTrafficEnabled())
                {
                    map.setTrafficEnabled(true); // 加上交通狀況
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic_check);
                }
                else
                {
                    map.setTrafficEnabled(false); // 取消交通狀況

                    btn_traffic.setImageResource(R.drawable.btn_map_traffic);
                }
            }
        });

        // 取得最新的定位資訊
        if(location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            // The network provider's last fix is preferred over GPS. getLastKnownLocation may
            // return null, and with neither provider enabled mylocation is left as it was.
            mylocation = location_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        else if(location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            mylocation = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * Rebuilds every marker from the Intent's list, then fits the camera to them or falls back to
     * the default position.
     */
    private void setTargetMarker()
    {
        int icon = R.drawable.icon_map_default_ov;

        ArrayList<Marker> mListMarkers = new ArrayList<>();
        BitmapDrawable bitmapdraw=(BitmapDrawable)getResources().getDrawable(icon);
        Bitmap b=bitmapdraw.getBitmap();
        // One 100×120 px bitmap is scaled once and shared by every marker.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 100, 120, false);

        // A null extra, as when the list screen opened the map before its first load, adds no
        // markers.
        ArrayList<BusModel.AroundStopModel> list = (ArrayList) getIntent().getSerializableExtra("list");
        // Positions are parsed from the model's latitude and longitude strings, and a non-numeric
        // value throws.
        for(int i = 0;list != null && i<list.size();i++)
        {
            BusModel.AroundStopModel model = list.get(i);
            Marker marker = null;

            marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(model.PositionLat), Double.valueOf(model.PositionLong)))
                    .title(model.StopName)
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
            mListMarkers.add(marker);
        }

        if(mListMarkers.size() > 0)
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mListMarkers)
            {
                builder.include(marker.getPosition());
            }
            LatLngBounds bounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // For example, on a 1080×1920 screen the bounds are fitted into that full size with
            // 108 px of padding.
            int padding = (int) (width * 0.1); // offset from edges of the map 10% of screen
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            map.moveCamera(cu);
        }
        else
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 15));
    }

    /**
     * Field initializers run before onCreate, so context is already set when onCreate and
     * getMapLocation use it.
     */
    private AroundBusStopMapFragment context = this;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * A single view, inflated once, is reused for every marker's window, and the map draws it as a
     * snapshot each time a window is shown.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
    {
        private View mWindow;

        CustomInfoWindowAdapter()
        {
            mWindow = getLayoutInflater().inflate(R.layout.custom_map_info_window_distance_matrix, null);
            ImageView iv_photo = (ImageView) mWindow.findViewById(R.id.image);
        }

        @Override
        public View getInfoWindow(Marker marker)
        {
            render(marker, mWindow);

            TextView iv_distance = (TextView) mWindow.findViewById(R.id.gallery_map_item_distance);
            TextView iv_duration = (TextView) mWindow.findViewById(R.id.gallery_map_item_duration);
            LinearLayout distanceLayout = (LinearLayout) mWindow.findViewById(R.id.gallery_map_item_layout);

            // no distance yet when the distance lookup could not be started
            if (distanceMatrixModel != null) {
                distanceLayout.setVisibility(View.VISIBLE);
                iv_distance.setText(distanceMatrixModel.getDistance());
                iv_duration.setText(distanceMatrixModel.getDuration());
            } else {
                distanceLayout.setVisibility(View.GONE);
            }

            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Never consulted, because getInfoWindow always returns a view.
            return null;
        }

        private void render(Marker marker, View view)
        {
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));

            // Because the view is reused, a null title must still overwrite the previous marker's
            // text.
            if (title != null) {
                // Spannable string allows us to edit the formatting of the text.
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }


        }
    }

    /**
     * Each tap replaces this reference without cancelling the previous task, so onStop cancels
     * only the latest lookup.
     */
    DistanceMatrixAsync distanceMatrixAsync;

}
