/*
 * Shows every saved navigation point from NavAreaModel as a marker on one Google map and frames
 * the camera around them. onCreate logs an analytics page event and requests fine location. Once
 * that is granted, getMapLocation checks network, location and Play services, then initMap obtains
 * the map asynchronously and places the markers in onMapReady. A location fix from
 * MyLocationListener is stored, stops further updates and rebuilds the markers, though the markers
 * themselves do not depend on the user's position. The map, location_manager and listener fields
 * are shared by these callbacks and by the lifecycle methods that unregister the listener.
 */
package com.melvitix.fusing.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.util.Utils;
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

/**
 * An activity built on BaseActivity; the map comes from the SupportMapFragment with id map inside
 * the map_fragment layout.
 */
public class MyNavPointMapAllFragment extends BaseActivity {
    //---------------------------------------------
    private GoogleMap map					= null;								//地圖
    private LocationManager location_manager = null;						//地點管理員
    private MyLocationListener listener		= null;							//地點聽取員
    private Location mylocation				= null;								//我的位置
    private ProgressDialog dialog				= null;						//進度窗
    private MyNavPointMapAllFragment context = this;									//本身
    private boolean TrafficEnabled;										//是否啟用交通流量
    private ImageLoader imageLoader = ImageLoader.getInstance();
    //---------------------------------------------

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initToolBar(R.layout.toolbar_style_default,
                null,
                "我的旅遊攻略地圖");

        setActivityContentView(R.layout.map_fragment);
        // Firebase
        Bundle bundle  = new Bundle();
        bundle.putString("page", "我的旅遊攻略地圖");
        // Logs an event carrying a page parameter through GlobalVariable.mFirebaseAnalytics, which
        // must already be initialised when this activity is created.
        GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", bundle);

        // 設置進度窗參數
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);

        // Without fine location the map setup waits for onRequestPermissionsResult, which handles
        // only request code 1 used here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 若尚未取得權限，向使用者要求允許權限
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            getMapLocation();
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // 如果允許權限，取得地圖位置
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getMapLocation();

                } else {
                    Toast.makeText(this, getString(R.string.denied_location), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

	/**
	 * Each failing check shows an error dialog and leaves location_manager null, so the lifecycle
	 * methods below skip unregistering.
	 */
	void getMapLocation() {
		// 偵測網路與定位服務是否開啟
		if (Utils.checkInternet(context) && Utils.CheckLocationService(context)) {
			// 偵測地圖服務是否開啟
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
				//建立GPS監聽
				listener = new MyLocationListener();
				//建立定位管理員
				location_manager = Utils.GetLocationManager(context, listener);
				//初始化地圖	
				initMap();
			}
			else {
				Utils.ShowErrorDialog(context,
						getResources().getString(R.string.error_dialog_title),
						getResources().getString(R.string.error_map_service_is_disabled));
			}
		}
		else {
			Utils.ShowErrorDialog(context,
					getResources().getString(R.string.error_dialog_title),
					getResources().getString(R.string.error_location_service_is_disabled));
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Guarded because location_manager stays null when getMapLocation stopped at one of its
		// checks.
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
    }
	@Override
	protected void onPause() {
		super.onPause();
		//移除定位
		if (location_manager != null) {
			location_manager.removeUpdates(listener);
        }
	}
	private void initMap(){
		//設置地圖
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Markers are first placed only once the map is delivered; until then map is null and the
        // traffic button and location listener do nothing with it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setMyLocationEnabled(true);
                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                //設置目標標記點
                setTargetMarker();
            }
        });
        //交通流量事件監聽
        final ImageButton btn_traffic = (ImageButton)findViewById(R.id.map_btn_traffic);
        btn_traffic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the traffic layer from the map's own state and swaps the button image to
				// match.
				if (map == null) return;
				if (map.isTrafficEnabled() == false) {
					map.setTrafficEnabled(true);
					btn_traffic.setImageResource(R.drawable.btn_map_traffic_check);
				}
				else {
					map.setTrafficEnabled(false);
					btn_traffic.setImageResource(R.drawable.btn_map_traffic);
				}
			}
		});
        //取得最後所知位置
        if (location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        	// Network is preferred over GPS; getLastKnownLocation can return null when the
        	// provider has no fix yet.
        	mylocation = location_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        	mylocation = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
	}


	//設置目標標記點
	private void setTargetMarker() {
		int icon =  R.drawable.icon_map_default;
        ArrayList<Marker> mListMarkers = new ArrayList<Marker>();
		// Get big Marker bitmap.
		Drawable bigMarkerDrawable = getResources().getDrawable(icon);
		// The resource must decode to a BitmapDrawable for this cast to succeed.
		Bitmap b = ((BitmapDrawable) bigMarkerDrawable).getBitmap();

		// Resize final bitmap.
		Bitmap smallMarker = Bitmap.createScaledBitmap(b, 73, 81, false);

		// All markers share the one 73×81 px bitmap scaled above without filtering; the markers
		// are rebuilt from the full stored list on every call.
		ArrayList<NavAreaModel.NavPoint> list = NavAreaModel.getAllNavPointList();

		for (int i = 0; i < list.size(); i++) {
			NavAreaModel.NavPoint model = list.get(i);
			// Markers get only a position, a title and the icon, so the info window's snippet line
			// renders empty.
			Marker marker = map.addMarker(new MarkerOptions()
					.position(new LatLng(model.coordinate_nlat, model.coordinate_elong))
							.title(model.name)
 							.icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
			mListMarkers.add(marker);
		}

		// With at least one marker the camera is fitted to the box containing them all; otherwise
		// it falls back to the default coordinates below.
		if(mListMarkers.size()>0){
			//畫面縮放至包含標點
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Marker marker : mListMarkers) {
				builder.include(marker.getPosition());
			}
			LatLngBounds bounds = builder.build();

			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;
			// Padding is 10% of the screen width on every side, e.g. a 1080 px wide screen gives
			// 108 px; passing the screen size lets newLatLngBounds work before the map view has
			// been laid out.
			int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen

			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

			map.moveCamera(cu);
		}else{
			// With no stored points the camera centres on GlobalVariable's default coordinates at
			// zoom 15.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 15));
		}
	}
    //---------------------------------------------
    //【重載】自訂訊息視窗
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private View mWindow;

        /**
         * Inflated once and reused for every marker's info window.
         */
        CustomInfoWindowAdapter() {
            mWindow = getLayoutInflater().inflate(R.layout.custom_map_info_window, null);
            final ImageView img = (ImageView) mWindow.findViewById(R.id.image);
        }
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning a whole view here replaces the default window frame, so getInfoContents is
            // not used.
            render(marker, mWindow);
            return mWindow;
        }
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
        private void render(Marker marker, View view) {
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null) {
                // Spannable string allows us to edit the formatting of the text.
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }
            // A null snippet clears the text, since this view is shared by every marker and would
            // otherwise keep the previous marker's text.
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
    //---------------------------------------------

	class MyLocationListener implements LocationListener {
		/**
		 * Keeps only the first fix: updates stop at once, and if the map is ready it is cleared
		 * and every marker and the camera framing are rebuilt, without using the new location.
		 */
		@Override
        public void onLocationChanged(Location location) {
			//關閉定位
			location_manager.removeUpdates(listener);
			//取得我的位置
			mylocation = location;
			if (map == null) return;
			//清除地圖資料
			map.clear();
			//設置目標標記點
			setTargetMarker();
		}
		@Override public void onProviderDisabled(String provider) { }
		@Override public void onProviderEnabled(String provider) { }
		@Override public void onStatusChanged(String provider, int status,  Bundle extras) { }
	}


}
