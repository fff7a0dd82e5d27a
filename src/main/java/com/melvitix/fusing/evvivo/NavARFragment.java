/*
 * Shows an augmented-reality view and a map of the same list of points, which arrives in the
 * launching intent. onCreate configures the ArchitectView from the SampleData extra, registers a
 * JavaScript listener and requests the map. Once the map is ready, setTargetMarker places one
 * marker per point. Each location fix from LocationProvider sets the AR view's position, rebuilds
 * the point list with distances and sends it to the AR page through World.loadPoisFromJsonData.
 * The first fix also starts StartAsync, which geocodes the position and warns when it lies outside
 * a fixed city. A title sent back from the AR page selects the map marker with that title.
 */
package com.melvitix.fusing.evvivo;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.evvivo.location.LocationProvider;
import com.melvitix.fusing.evvivo.util.SampleData;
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
import com.evvivo.architect.ArchitectJavaScriptInterfaceListener;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavARFragment  extends AppCompatActivity implements LocationListener {

    /**
     * Prefix joined to the SampleData path in onPostCreate, so a path "x" is loaded as
     * "Evvivo/x".
     */
    private static final String SAMPLES_ROOT ="Evvivo/" ;
    private String arExperience;
    ArchitectView architectView;
    private GoogleMap map = null;
    /**
     * Filled only in setTargetMarker, after the map is ready; the JavaScript listener walks it to
     * find a marker by title.
     */
    private ArrayList<Marker> mListMarkers;
    StartAsync async;
    /**
     * Position used for the AR view and for point distances; taken from the "point" extra when
     * present, otherwise from the fix.
     */
    double latitude;
    double longitude;
    private LocationProvider locationProvider;
    /** called if no location provider is enabled or available. */
    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {
        @Override
        public void noProvidersEnabled() {
            Toast.makeText(NavARFragment.this, R.string.no_location_provider, Toast.LENGTH_LONG).show();
        }
    };

    /** warns the user when the compass accuracy is low. */
    private final ArchitectView.SensorAccuracyChangeListener sensorAccuracyChangeListener = new ArchitectView.SensorAccuracyChangeListener() {

        @Override
        public void onCompassAccuracyChanged( int accuracy ) {
            // Accuracy values below 2 raise the warning; 2 and above stay silent.
            if ( accuracy < 2 ) {
                Toast.makeText( NavARFragment.this, R.string.compass_accuracy_low, Toast.LENGTH_LONG ).show();
            }
        }
    };

    @Override
    protected void onStop(){
        super.onStop();
        // StartAsync exists only after the first fix; a cancelled AsyncTask does not call
        // onPostExecute, so no dialog appears after the activity stops.
        if(async != null){
            async.cancel(true);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_ar_fragment);

        // Each map must hold "latitude" and "longitude" strings that parse as doubles, plus
        // "title"; setTargetMarker and onLocationChanged both read it.
        model = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("list");

        architectView = (ArchitectView) this.findViewById( R.id.ar_main );

        final SampleData sampleData = (SampleData) getIntent().getSerializableExtra( "sampleData" );

        final ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();
        config.setLicenseKey( this.getString( R.string.evvivo_license_key ) );
        config.setCameraPosition( sampleData.getCameraPosition() );
        config.setCameraResolution( sampleData.getCameraResolution() );
        config.setCameraFocusMode( sampleData.getCameraFocusMode() );
        config.setCamera2Enabled( sampleData.isCamera2Enabled() );
        config.setFeatures( sampleData.getArFeatures() );

        // Fixes are delivered to this activity's onLocationChanged; errorCallback shows a toast
        // when no provider is enabled.
        this.locationProvider = new LocationProvider( this, this, errorCallback );

        final String fusingPath = sampleData.getPath();
        this.arExperience = fusingPath;
        // The view receives its configuration here, before onPostCreate calls its onPostCreate and
        // load.
        this.architectView.onCreate( config );

        final ArchitectJavaScriptInterfaceListener architectJavaScriptInterfaceListener = new ArchitectJavaScriptInterfaceListener() {
            @Override
            public void onJSONObjectReceived(final JSONObject jsonObject) {
                // One runnable per marker is posted to the main looper, because the map and
                // markers are touched on the UI thread; each runnable compares its own marker's
                // title with the JSON "title". Before the map is ready there are no markers yet.
                if (mListMarkers == null) {
                    return;
                }
                for(final Marker marker:mListMarkers){
                    new Handler(Looper.getMainLooper()).post(new Runnable()         //非UI Thread 更新 UI
                                                             {
                                                                 public void run()
                                                                 {
                                                                     try {
                                                                         if (marker.getTitle().equals(jsonObject.getString("title"))) {
                                                                             marker.showInfoWindow();
                                                                             // The camera pans to the matching marker over 30000
                                                                             // ms.
                                                                             map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 30000, null);
                                                                         }
                                                                     }catch (JSONException e){e.printStackTrace();}
                                                                 }
                                                             }
                    );
                }
            }
        };
        this.architectView.addArchitectJavaScriptInterfaceListener(architectJavaScriptInterfaceListener);
        initMap();
    }
    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                NavARFragment.this.map = googleMap;
                NavARFragment.this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                NavARFragment.this.map.setMyLocationEnabled(true);
                NavARFragment.this.map.getUiSettings().setCompassEnabled(false);
                // Markers are created only once the map exists, so mListMarkers and map are set
                // together.
                setTargetMarker();
            }
        });
    }
    private ArrayList<HashMap<String, String>> model;

    private void setTargetMarker() {
        mListMarkers = new ArrayList<Marker>();
        BitmapDrawable bitmapdraw;
        int icon=R.drawable.icon_map_default;
        bitmapdraw = (BitmapDrawable) getResources().getDrawable(icon);
        Bitmap b = bitmapdraw.getBitmap();
        // All markers share one icon, scaled to 73 by 81 pixels.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 73, 81, false);
        for (int i=0;i<model.size();i++) {
            HashMap<String, String> item=model.get(i);
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(item.get("latitude")), Double.valueOf(item.get("longitude")))).title(item.get("title"))
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
            mListMarkers.add(marker);

        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : mListMarkers) {
            builder.include(marker.getPosition());
        }
        // LatLngBounds.Builder.build throws when no point was included, so an empty list instead
        // centres on the default coordinates at zoom 12.
        if(mListMarkers.size()!=0) {
            LatLngBounds bounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            // The bounds are fitted into the full screen width and half its height, padded by 10%
            // of the width; a 1080-pixel-wide screen gives a padding of 108.
            int height =  getResources().getDisplayMetrics().heightPixels / 2;
            int padding = (int) (width * 0.10);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

            map.moveCamera(cu);
        }else{
            LatLng latLng = new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude);
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 12);
            map.moveCamera(cu);
        }
    }

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );

        // call mandatory life-cycle method of architectView
        this.architectView.onPostCreate();

        // load the AR experience into architectView
        try {
            this.architectView.load( SAMPLES_ROOT + arExperience );
        } catch (IOException e) {
            Toast.makeText( this, this.getString( R.string.error_loading_ar_experience ), Toast.LENGTH_SHORT ).show();
            Log.e("AR", "Exception while loading arExperience " + arExperience + ".", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.architectView.onResume();
        this.locationProvider.onResume();
        this.architectView.registerSensorAccuracyChangeListener( this.sensorAccuracyChangeListener );
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.architectView.onPause();
        this.locationProvider.onPause();
        this.architectView.unregisterSensorAccuracyChangeListener( this.sensorAccuracyChangeListener );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clear the cache and destroy architectView
        this.architectView.clearCache();
        // The cache is cleared before the view is destroyed.
        this.architectView.onDestroy();
    }
    boolean inited = false;
    String point;
    Location myLocation;
    @Override
    public void onLocationChanged(final Location location) {
        float accuracy;
        if ( location.hasAccuracy() ) {
            accuracy = location.getAccuracy();
        }
        else {
            // A fix without accuracy is passed on with an accuracy of 1000.
            accuracy = 1000;
        }
        point = getIntent().getStringExtra("point");
        // The geocode check runs only on the first fix; inited stops later fixes from starting
        // more tasks.
        if(!inited){
            async = new StartAsync(location);
            async.execute("");
            inited=true;
        }
        // A "point" extra in "lat,lng" form overrides the device position, with altitude fixed at
        // 1000; for example "24.99,121.30" gives latitude 24.99 and longitude 121.30.
        if(point!=null) {
            latitude = Double.valueOf(point.split(",")[0]);
            longitude = Double.valueOf(point.split(",")[1]);
            architectView.setLocation(latitude,longitude,(double)1000);
        }else{
            latitude=location.getLatitude();
            longitude=location.getLongitude();
            if(location.hasAltitude()){
                architectView.setLocation(latitude,longitude,location.getAltitude(),accuracy);
            }else{
                architectView.setLocation(latitude,longitude,accuracy);
            }
        }
        // Rebuilt on every fix; each entry's id is its list index and its altitude is fixed at
        // "1000".
        JSONArray geoJson=new JSONArray();
        try {
            for(int i=0;i<model.size();i++) {
                JSONObject jsonObj = new JSONObject();
                HashMap<String, String> item = model.get(i);
                jsonObj.put("id", String.valueOf(i));
                jsonObj.put("latitude", item.get("latitude"));
                jsonObj.put("longitude", item.get("longitude"));
                jsonObj.put("altitude", "1000");
                jsonObj.put("name", item.get("title"));
                double ItemDistance = com.melvitix.fusing.util.Utils.getDistance(latitude, longitude, Double.valueOf(item.get("latitude")), Double.valueOf(item.get("longitude")));
                String distance = "";
                NumberFormat mFormatter = new DecimalFormat("###.#");
                // Over 1000 m the distance is shown in km with at most one decimal: 1234.5 gives
                // "1.2 km", 850.26 gives "850.3 m", and exactly 1000 gives "1000 m".
                if(ItemDistance>1000){
                    distance = String.format("%s km", mFormatter.format(ItemDistance / 1000));
                }else{
                    distance = String.format("%s m", mFormatter.format(ItemDistance));
                }
                jsonObj.put("description", distance);
                geoJson.put(jsonObj);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // map stays null until onMapReady. Every fix recentres on the device's own coordinates at
        // zoom 12, even when "point" sets the AR position, which replaces the bounds view from
        // setTargetMarker.
        if(map != null){
            LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 12);
            map.moveCamera(cu);
        }
        // The array's JSON text is placed directly in the script as the function's argument.
        architectView.callJavascript("World.loadPoisFromJsonData(" + geoJson.toString() + ")");
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * Reverse-geocodes the first fix off the main thread, then shows a dialog when its sub-admin
     * area does not match the fixed city name.
     */
    class StartAsync extends AsyncTask<String,String,String> {
        boolean isOnTheLocate = false;
        Location location;
        public StartAsync(Location location){
            this.location=location;

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception, including a null address, leaves isOnTheLocate false.
                Address address = Utils.getGeocode(NavARFragment.this,location);
                if(address.getSubAdminArea()!=null) {
                    isOnTheLocate = address.getSubAdminArea().equals("桃園市");
                }
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AlertDialog.Builder builder = new AlertDialog.Builder(NavARFragment.this);
            // A failed lookup and a position outside the city both lead here, so both show the
            // dialog.
            if(!isOnTheLocate){
                builder.setTitle("提醒");
                builder.setMessage("由於您目前所在位置未在桃園市內，因此未能提供您實境導覽的相關資訊。");
                builder.setPositiveButton(NavARFragment.this.getResources().getString(R.string.ok),null);
                builder.show();
            }
        }
    }
}
