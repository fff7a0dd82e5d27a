/*
 * Shows one destination on a Google map, with a route from the user's position and an info window
 * giving distance and travel time. onCreate reads the target's title, subtitle, category, image
 * URL and a "lat,lng" point from the intent. Once fine location is granted, getMapLocation checks
 * network, location and Play services before calling initMap. initMap requests the map
 * asynchronously, reads a last known location and starts a DrawLineAsync, which fetches route
 * points in the background and hands them to DrawLine. A later fix from MyLocationListener
 * replaces mylocation, redraws the marker and restarts the route task, with map, mylocation, async
 * and dialog shared across these callbacks.
 */
package com.melvitix.fusing.fragments;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.DistanceMatrixModel;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.DistanceMatrixAsync;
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

/**
 * An activity, since it extends BaseActivity and reads its own intent; the map itself lives in the
 * SupportMapFragment with id map inside the map_fragment layout.
 */
public class MapFragment extends BaseActivity {
    //---------------------------------------------
    private GoogleMap map					= null;								//地圖
    private LocationManager location_manager = null;						//地點管理員
    private MyLocationListener listener		= null;							//地點聽取員
    private Location mylocation				= null;								//我的位置
    private ProgressDialog dialog				= null;						//進度窗
    /**
     * The current route task; it is replaced whenever a new location arrives, and onCancelled
     * compares against it so only the current task closes the shared dialog.
     */
    private DrawLineAsync async				= null;							//畫線使用
    private MapFragment context = this;									//本身
    private boolean TrafficEnabled;										//是否啟用交通流量
    private String target_name					= null;					//目標-名稱
    private String target_subtitle				= null;				//目標-Subtitle
    private String target_category				= null;					//目標-種類
    /**
     * Parsed from the point extra in onCreate; the 0.0 defaults last only until then.
     */
    private Double target_nlat					= 0.0;						//目標-緯度
    private Double target_elng					= 0.0;						//目標-經度
    /**
     * Created by the info window adapter, and only when mylocation is already known at the moment
     * the adapter is built.
     */
    DistanceMatrixAsync distanceMatrixAsync;
    private String image_url;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    //---------------------------------------------
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initToolBar(R.layout.toolbar_style_default,
                null,
                getIntent().getStringExtra("nav_title"));

        setActivityContentView(R.layout.map_fragment);
        target_name = getIntent().getStringExtra("title");
        target_subtitle = getIntent().getStringExtra("subtitle");
        target_category = getIntent().getStringExtra("category");
        String target_point = getIntent().getStringExtra("point");
        image_url = getIntent().getStringExtra("img_url");
        // point must be "lat,lng", e.g. "25.03,121.56" gives latitude 25.03 and longitude 121.56;
        // a null extra or text without a comma throws here, and a non-numeric part makes
        // Double.valueOf throw NumberFormatException.
        String point[] = target_point.split(",");
        target_nlat = Double.valueOf(point[0]);
        target_elng = Double.valueOf(point[1]);
        // 設置進度窗參數
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);
        // Cancelling the loading dialog, e.g. with the back key, also cancels the running route
        // task.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 停止畫線
                async.cancel(true);
            }
        });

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
	 * Each failing check shows an error dialog and leaves listener, location_manager and map
	 * unset, so the lifecycle methods below find location_manager null and skip unregistering.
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
        if (async != null) {
        	async.cancel(true);
        }
        // dialog is created unconditionally in onCreate, so it is non-null by the time the
        // activity is destroyed.
        dialog.dismiss();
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
        // getMapAsync delivers the map later, so map stays null until onMapReady runs, and every
        // user of map checks for that.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setMyLocationEnabled(true);
                // The adapter is built once here, so it captures mylocation as it is at this
                // moment for its distance lookup.
                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                //設置目標標記點
                setTargetMarker();
                // If the route task finished before the map arrived, its onPostExecute found map
                // null and drew nothing, so the stored points are drawn now instead.
                if (async != null && !async.isCancelled() && async.getStatus() == AsyncTask.Status.FINISHED && async.Pointlists != null) {
                    DrawLine(async.Pointlists);
                }
            }
        });
        //交通流量事件監聽
        final ImageButton btn_traffic = (ImageButton)findViewById(R.id.map_btn_traffic);
        // Toggles the traffic layer by reading the map's own state rather than the TrafficEnabled
        // field, and swaps the button image to match.
        btn_traffic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map == null) {
					return;
				}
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
        	// Network is preferred over GPS; if neither is enabled, or the provider has no fix
        	// yet, mylocation stays null until MyLocationListener delivers one.
        	mylocation = location_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        	mylocation = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        //開始畫線		
		async = new DrawLineAsync();
		// Started even when mylocation is null; doInBackground then skips the request, Pointlists
		// stays null and DrawLine shows the directions error.
		async.execute("");
	}
	//設置目標標記點
	private void setTargetMarker() {
        // Scenic and any unrecognised category use the attraction icon, while Shop and Stay get
        // their own; a null category throws on equals.
        int icon = R.drawable.icon_map_attraction;
        if (target_category.equals("Scenic")) {
        	icon =  R.drawable.icon_map_attraction;
        }
        else if (target_category.equals("Shop")) {
        	icon =  R.drawable.icon_map_consume;
        }
        else if (target_category.equals("Stay")) {
        	icon =  R.drawable.icon_map_accommodation;
        }
        map.addMarker(new MarkerOptions()
        .position(new LatLng(target_nlat, target_elng))
    	.title(target_name)
    	.snippet(target_subtitle)
        .icon(BitmapDescriptorFactory.fromResource(icon))
        );
        // Centres on the target at zoom 15; each new location fix calls this again after
        // map.clear, so the camera returns to the target every time.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(target_nlat, target_elng), 15));
	}
    //---------------------------------------------
    //【重載】自訂訊息視窗
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private View mWindow;

        /**
         * Inflated once and reused for every marker; the image and the distance and duration texts
         * are filled into this same view asynchronously.
         */
        CustomInfoWindowAdapter() {
            mWindow = getLayoutInflater().inflate(R.layout.custom_map_info_window_distance_matrix, null);
            final ImageView img = (ImageView) mWindow.findViewById(R.id.image);
            // If loading completes without a bitmap, the not_found_list_default drawable is shown
            // instead.
            imageLoader.displayImage(image_url, img, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView imageView = (ImageView) view;
                    if(loadedImage != null){
                        imageView.setImageBitmap(loadedImage);
                    }else{
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                    }
                }
            });
            final TextView distance = (TextView) mWindow.findViewById(R.id.gallery_map_item_distance);
            final TextView duration = (TextView) mWindow.findViewById(R.id.gallery_map_item_duration);
            // 尚無我的位置時無法計算距離
            if (mylocation != null) {
                // The origin is the location known when the adapter was built; later location
                // fixes do not restart this lookup.
                distanceMatrixAsync = new DistanceMatrixAsync(MapFragment.this,mylocation.getLatitude(),mylocation.getLongitude(),target_nlat,target_elng);
                distanceMatrixAsync.execute("");
                distanceMatrixAsync.resultCallback = new DistanceMatrixAsync.AsyncTaskResult<DistanceMatrixModel>() {
                    @Override
                    public void taskFinish(DistanceMatrixModel result) {
                       // Only a non-null result reveals the distance row and fills in its two
                       // texts.
                       if(result != null){
                           LinearLayout Layout = (LinearLayout) mWindow.findViewById(R.id.gallery_map_item_layout);
                           Layout.setVisibility(View.VISIBLE);
                           distance.setText(result.getDistance());
                           duration.setText(result.getDuration());
                       }
                    }
                };
            }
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
        /**
         * Only the title is rendered; the marker's snippet is not placed in this layout.
         */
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
        }
    }
    //---------------------------------------------
    //【執行緒】劃點座標路線
    class DrawLineAsync extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute and onMapReady; it stays null
		 * when no location was known or the route lookup returned null.
		 */
		List<LatLng> Pointlists = null;
		@Override protected void onCancelled() {
			super.onCancelled();
			// A superseded task can be cancelled after a newer one has started, so only the task
			// still held in async closes the shared dialog.
			if (async == this) {
				dialog.cancel();
			}
		}
		@Override protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		@Override protected String doInBackground(String... params) {
			//取得我的位置到目標的路線座標
			if (mylocation != null) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Both ends are sent as "lat,lng" text at full double precision, and the list
				// returned by Utils.getRoute becomes Pointlists.
				nameValuePairs.add(new BasicNameValuePair("origin", mylocation.getLatitude()+","+mylocation.getLongitude()));
				nameValuePairs.add(new BasicNameValuePair("destination", String.valueOf(target_nlat)+","+String.valueOf(target_elng)));
				nameValuePairs.add(new BasicNameValuePair("sensor", "false"));
				Pointlists = Utils.getRoute(nameValuePairs);
			}
			return null;
		}
		/**
		 * Runs on the main thread only for a task that was not cancelled, so a superseded task
		 * never draws.
		 */
		@Override protected void onPostExecute(String result) {
			DrawLine(Pointlists);
			dialog.dismiss();
		}
	}
	//---------------------------------------------
	class MyLocationListener implements LocationListener {
		/**
		 * Keeps only the first fix: updates are removed at once, old markers and lines are
		 * cleared, and a new route task replaces any running one.
		 */
		@Override public void onLocationChanged(Location location) {
			//關閉定位
			location_manager.removeUpdates(listener);
			//取得我的位置
			mylocation = location;
			if (map != null) {
				//清除地圖資料
				map.clear();
				//設置目標標記點
				setTargetMarker();
			}
			// The old task's onCancelled runs later on the main thread, after async has been
			// reassigned below, so it leaves the dialog to the new task, which shows it again in
			// onPreExecute.
			if (async != null) {
				async.cancel(true);
			}
			//開始畫線		
			async = new DrawLineAsync();
			async.execute("");
		}
		@Override public void onProviderDisabled(String provider) { }
		@Override public void onProviderEnabled(String provider) { }
		@Override public void onStatusChanged(String provider, int status,  Bundle extras) { }
	}
	/**
	 * Draws the route as one two-point polyline per consecutive pair, so n points give n-1
	 * segments (4 points give 3 lines); a null or empty list shows the directions error instead,
	 * and with no map yet nothing is drawn.
	 */
	private void DrawLine(List<LatLng> Pointlists) {
		if (Pointlists == null || Pointlists.size() == 0) {
            Utils.ShowErrorDialog(context,
                    getResources().getString(R.string.error_dialog_title),
                    getResources().getString(R.string.error_directions));
		}
		else if (map != null) {
			//畫座標線
			for (int i = 0; i < Pointlists.size()-1 ; i++) { 
				map.addPolyline(new PolylineOptions()
				.add(Pointlists.get(i), Pointlists.get(i+1))
				.width(5)
				.color(Color.BLUE)
				.width(10)
	        );
			}
		}
	}
}
