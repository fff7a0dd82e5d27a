/*
 * Shows a Google map of scenic spots, shops, lodgings or saved favourites, picked by the numeric
 * "type" intent extra, along with the user's position and a distance and travel time for a tapped
 * marker. onCreate loads only the list that the type selects. Once fine-location permission is
 * held, getMapLocation checks network, location service and Play services, then creates the
 * location listener and calls initMap. When the map is ready, setTargetMarker turns the list into
 * markers and fits the camera around them, and the first location fix clears and redraws them. A
 * marker tap asks DistanceMatrixAsync for the route from mylocation and stores the result in
 * distanceMatrixModel, and only then opens the info window that CustomInfoWindowAdapter fills from
 * that field.
 */
package com.melvitix.fusing.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.melvitix.fusing.model.DistanceMatrixModel;
import com.melvitix.fusing.model.FavoriteModel;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.model.StayModel;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Shared state: map is null until the ready callback, mylocation is null until a last-known or
 * live fix, and onCreate fills exactly one of the four lists, matching type.
 */
public class MapAllFragment extends BaseActivity {
    private GoogleMap map = null;
    private LocationManager location_manager = null;
    private MyLocationListener listener = null;
    /**
     * Origin for distance lookups; first set from the last-known location in initMap and then
     * replaced by the listener's first fix.
     */
    private Location mylocation = null;
    private ProgressDialog dialog = null;
    private MapAllFragment context = this;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Selects the list: 1 scenic, 2 shop, 3 stay, any other value favourites. setTargetMarker
     * branches on the same values, so the two must stay in step.
     */
    private int type;
    private boolean TrafficEnabled;
    DistanceMatrixAsync distanceMatrixAsync;
    /**
     * Holds the most recent distance result, written by the marker-click callback and read by
     * getInfoWindow, so it must be set before showInfoWindow is called.
     */
    DistanceMatrixModel distanceMatrixModel;
    private ArrayList<ScenicModel> scenicList = null;
    private ArrayList<ShopModel> shopList = null;
    private ArrayList<StayModel> hotelList = null;
    private ArrayList<FavoriteModel> favorList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取得Toolbar物件，客製化自己的Actionbar
        initToolBar(R.layout.toolbar_style_default, null, getIntent().getStringExtra("nav_title"));
        // 設定Layout
        setActivityContentView(R.layout.map_fragment);

        // 設定讀取進度條的基本參數
        dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(true);

        // parseInt throws NumberFormatException if the type extra is missing or not a number, so
        // callers must pass it as a numeric string.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        // 設定要顯示在地圖上的景點資料
        if (type == 1) {
            scenicList = ScenicModel.getList(this, getString(R.string.language), "", "", "");
            // 設定要顯示在地圖上的商家資料
        } else if (type == 2) {
            shopList = ShopModel.getList(this, getString(R.string.language), "", "", "91");
            // 設定要顯示在地圖上的住宿資料
        } else if (type == 3) {
            hotelList = StayModel.getList(this, getString(R.string.language), "", "", "92");
            // 設定要顯示在地圖上的收藏資料
        } else {
            // Any type other than 1 to 3 lands here; favourites are loaded without a language
            // argument.
            favorList = FavoriteModel.getList(this);
        }

        //動態申請權限，請求是否使用定位服務
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //申請ACCESS_FINE_LOCATION權限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // With permission already held, map setup runs now; otherwise it waits for
            // onRequestPermissionsResult with request code 1.
            getMapLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one passed to requestPermissions in onCreate. A denial only
        // shows a toast, so map, listener and location_manager all stay null.
        switch (requestCode) {
            case 1:
                //權限被允許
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
     * Runs the three checks in order and only when all pass creates the listener and location
     * manager and calls initMap; any failed check shows an error dialog and leaves the screen
     * without a map.
     */
    void getMapLocation() {
        // 判斷使用者的行動裝置是否有開啟網路
        if (Utils.checkInternet(context)) {
            // 判斷使用者是否有開啟地圖相關的功能
            if (Utils.CheckLocationService(context)) {
                //檢查手機是否安裝GooglePlay，如果有就顯示地圖
                if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    listener = new MyLocationListener();
                    // initMap reads location_manager at once for the last-known fix, so this
                    // assignment must come before initMap.
                    location_manager = Utils.GetLocationManager(context, listener);
                    initMap();
                }
                // 無安裝則顯示錯誤訊息
                else {
                    Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_map_service_is_disabled));
                }
            }
            // 未開啟地圖相關的功能則顯示錯誤訊息
            else {
                Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_location_service_is_disabled));
            }
        }
        // 行動裝置無網路則顯示錯誤訊息
        else {
            Utils.ShowErrorDialog(context, getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_location_service_is_disabled));
        }
    }

    @Override
    public void finish() {
        // 每次離開, 都要關閉定位更新
        super.finish();
        // location_manager is set only when getMapLocation passed all checks, hence the null test;
        // removing updates here, in onDestroy and in onPause stops the listener once the screen is
        // left.
        if (location_manager != null)
            location_manager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 每次離開, 都要關閉定位更新
        if (location_manager != null)
            location_manager.removeUpdates(listener);
    }

    @Override
    protected void onPause() {
        // Removing updates on pause as well keeps the listener from firing while the screen is in
        // the background.
        super.onPause();
        //當退出此介面時，關閉定位更新功能
        if (location_manager != null)
            location_manager.removeUpdates(listener);
    }

    // 設定地圖的資訊
    private void initMap() {
        // The cast assumes R.id.map in map_fragment is a SupportMapFragment; getMapAsync hands
        // over the map later through onMapReady.
        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // 地圖顯示樣式
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // My-location display needs the fine-location permission, and getMapLocation is
                // only reached once it is granted.
                map.setMyLocationEnabled(true);
                // 設定點按地圖上標誌時執行的動作
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // The distance lookup reads mylocation directly. It stays null until a
                        // last-known location or the first listener update arrives, so a tap
                        // before either has happened is consumed without a lookup.
                        if (mylocation == null)
                            return true;
                        // Origin is the user's position and destination is the tapped marker, both
                        // passed as plain latitude and longitude doubles.
                        distanceMatrixAsync = new DistanceMatrixAsync(MapAllFragment.this,
                                mylocation.getLatitude(),
                                mylocation.getLongitude(),
                                marker.getPosition().latitude,
                                marker.getPosition().longitude);
                        distanceMatrixAsync.execute(new String[]{""});
                        // The lookup result arrives through this callback; a null result leaves
                        // the info window closed and the camera where it is.
                        distanceMatrixAsync.resultCallback = new DistanceMatrixAsync.AsyncTaskResult<DistanceMatrixModel>() {
                            @Override
                            public void taskFinish(DistanceMatrixModel result) {
                                if (result != null) {
                                    // Stored before showInfoWindow because the adapter's
                                    // getInfoWindow reads distance and duration from this field
                                    // when the window is drawn.
                                    distanceMatrixModel = result;
                                    marker.showInfoWindow();
                                    map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                                }
                            }
                        };

                        // Returning true stops the map's default tap handling, so the info window
                        // opens only from taskFinish after the distance arrives.
                        return true;
                    }
                });
                // 設定標誌的資訊
                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());

                // 在地圖上設定景點標誌
                setTargetMarker();
            }
        });

        // 交通狀況的按鈕事件
        final ImageButton btn_traffic = (ImageButton) findViewById(R.id.map_btn_traffic);
        // Taps before onMapReady are ignored; after that, each tap flips the traffic layer and
        // swaps the button image to match the new state.
        btn_traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map == null)
                    return;
                if (!map.isTrafficEnabled()) {
                    map.setTrafficEnabled(true);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic_check);
                } else {
                    map.setTrafficEnabled(false);
                    btn_traffic.setImageResource(R.drawable.btn_map_traffic);
                }
            }
        });

        // 檢查Google定位是否有開啟
        if (location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The network provider is preferred over GPS. If neither is enabled, or the provider
            // has no cached fix, mylocation stays null until MyLocationListener receives one.
            mylocation = location_manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mylocation = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    // 自定義資訊視窗的資訊
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * One inflated view and image are reused for every marker, so each getInfoWindow call must
         * reset every field it shows.
         */
        private View mWindow = getLayoutInflater().inflate(R.layout.custom_map_info_window_distance_matrix, null);
        ImageView img = (ImageView) mWindow.findViewById(R.id.image);

        @Override
        public View getInfoWindow(Marker marker) {
            // Resetting to the default image first keeps a thumbnail from the previously shown
            // marker from carrying over, including when this marker has none.
            img.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
            // snippet 格式為「地址,縮圖網址」，沒有縮圖時只有地址
            String[] snippetParts = marker.getSnippet().split(",");
            // Snippets are built in setTargetMarker as the address alone or the address, a comma
            // and the thumbnail entry, so "Harbour Road,thumb" splits into two parts and the
            // second part is loaded.
            if (snippetParts.length > 1) {
                imageLoader.displayImage(snippetParts[1], img, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The image loader calls back with the target view; a null bitmap falls
                        // back to the default image.
                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null)
                            imageView.setImageBitmap(loadedImage);
                        else
                            imageView.setImageDrawable(
                                    getResources().getDrawable(R.drawable.not_found_list_default));
                    }
                });
            }
            final TextView distance = (TextView) mWindow.findViewById(R.id.gallery_map_item_distance);
            final TextView duration = (TextView) mWindow.findViewById(R.id.gallery_map_item_duration);
            LinearLayout map_item_layout = (LinearLayout) mWindow.findViewById(R.id.gallery_map_item_layout);
            // The distance rows are made visible on every call, and their values come from the
            // most recent lookup in distanceMatrixModel.
            map_item_layout.setVisibility(View.VISIBLE);
            distance.setText(distanceMatrixModel.getDistance());
            duration.setText(distanceMatrixModel.getDuration());
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns the custom view, so the map draws that whole window and
            // this method's null is not used.
            return null;
        }

        private void render(Marker marker, View view) {
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            // A missing title clears the text so the reused window does not show the previous
            // marker's title.
            if (title != null) {
                // 標題文字
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }
        }
    }

    // 設定景點目標物
    private void setTargetMarker() {
        // Starts as the default icon; each branch overwrites icon per row before building that
        // row's marker.
        int icon = R.drawable.icon_map_default;
        // 設置儲存已設置目標物陣列
        ArrayList<Marker> mListMarkers = new ArrayList<Marker>();
        // 從資源取得圖片
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(icon);
        // 設定目標物圖片大小
        Bitmap b = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 73, 81, false);

        // Branches must match the type values used in onCreate, because only the list for that
        // type was loaded and the others are null.
        if (type == 1) {
            if (scenicList.size() != 0) {
                for (int i = 0; i < scenicList.size(); i++) {
                    // 取得景點
                    ScenicModel row = scenicList.get(i);
                    // 取得景點地標
                    MarkerOptions options = new MarkerOptions();
                    icon = R.drawable.icon_map_attraction;
                    // 設置目標物暫時儲存的圖片
                    options.icon(BitmapDescriptorFactory.fromResource(icon));

                    // Rows with an empty latitude or longitude get no marker. Non-empty text goes
                    // through Double.valueOf, which throws NumberFormatException if it is not a
                    // number.
                    if (!row.latitude.equals("") && !row.longitude.equals("")) {
                        double latitude = Double.valueOf(row.latitude);
                        double longitude = Double.valueOf(row.longitude);

                        options.position(new LatLng(latitude, longitude));
                        options.title(row.name);
                        if (row.tn_image != null) {
                            // This snippet format is what CustomInfoWindowAdapter splits: the
                            // address, a comma, then the thumbnail entry of tn_image.
                            options.snippet(row.address + "," + row.tn_image.get("thumbnail"));
                        } else {
                            options.snippet(row.address);
                        }

                        //在地圖上新增定位地標
                        Marker marker = map.addMarker(options);
                        // Collected markers feed the camera-fitting step at the end.
                        mListMarkers.add(marker);
                    }
                }

                // 設定點按地圖上景點標誌資訊視窗時執行的動作
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // The info window maps back to its data through the marker title alone;
                        // the found model is passed to the detail screen, and a null result opens
                        // nothing.
                        ScenicModel model = ScenicModel.getModel(marker.getTitle());
                        if (model != null) {
                            Intent intent = new Intent(MapAllFragment.this, ScenicContentFragment.class);
                            intent.putExtra("model", model);
                            startActivity(intent);
                        }
                    }
                });
            }

        } else if (type == 2) {
            if (shopList.size() != 0) {
                for (int i = 0; i < shopList.size(); i++) {
                    // 取得商家
                    ShopModel row = shopList.get(i);
                    // 取得商家地標
                    MarkerOptions options = new MarkerOptions();
                    icon = R.drawable.icon_map_consume;
                    // 設置目標物暫時儲存的圖片
                    options.icon(BitmapDescriptorFactory.fromResource(icon));

                    // Same empty-coordinate rule as the scenic branch; shop rows use the consume
                    // icon.
                    if (!row.latitude.equals("") && !row.longitude.equals("")) {
                        double latitude = Double.valueOf(row.latitude);
                        double longitude = Double.valueOf(row.longitude);

                        options.position(new LatLng(latitude, longitude));
                        options.title(row.name);
                        if (row.tn_image != null) {
                            options.snippet(row.address + "," + row.tn_image.get("thumbnail"));
                        } else {
                            options.snippet(row.address);
                        }

                        //在地圖上新增定位地標
                        Marker marker = map.addMarker(options);
                        mListMarkers.add(marker);
                    }
                }

                // 設定點按地圖上商家標誌資訊視窗時執行的動作
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // Shop detail lookup by marker title; nothing opens when getModel returns
                        // null.
                        ShopModel model = ShopModel.getModel(marker.getTitle());
                        if (model != null) {
                            Intent intent = new Intent(MapAllFragment.this, ShopContentFragment.class);
                            intent.putExtra("model", model);
                            startActivity(intent);
                        }
                    }
                });
            }

        } else if (type == 3) {
            if (hotelList.size() != 0) {
                for (int i = 0; i < hotelList.size(); i++) {
                    // 取得住宿
                    StayModel row = hotelList.get(i);
                    // 取得住宿地標
                    MarkerOptions options = new MarkerOptions();
                    icon = R.drawable.icon_map_accommodation;
                    // 設置目標物暫時儲存的圖片
                    options.icon(BitmapDescriptorFactory.fromResource(icon));

                    // Same empty-coordinate rule for lodging rows, which use the accommodation
                    // icon.
                    if (!row.latitude.equals("") && !row.longitude.equals("")) {
                        double latitude = Double.valueOf(row.latitude);
                        double longitude = Double.valueOf(row.longitude);

                        options.position(new LatLng(latitude, longitude));
                        options.title(row.name);
                        if (row.tn_image != null) {
                            options.snippet(row.address + "," + row.tn_image.get("thumbnail"));
                        } else {
                            options.snippet(row.address);
                        }

                        //在地圖上新增定位地標
                        Marker marker = map.addMarker(options);
                        mListMarkers.add(marker);
                    }

                }

                // 設定點按地圖上住宿標誌資訊視窗時執行的動作
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        StayModel model = StayModel.getModel(marker.getTitle());
                        if (model != null) {
                            Intent intent = new Intent(MapAllFragment.this, StayContentFragment.class);
                            intent.putExtra("model", model);
                            startActivity(intent);
                        }
                    }
                });
            }

        } else {
            if (favorList.size() != 0) {
                for (int i = 0; i < favorList.size(); i++) {
                    // 取得收藏列表
                    FavoriteModel row = favorList.get(i);
                    // 取得地標
                    MarkerOptions options = new MarkerOptions();
                    icon = R.drawable.icon_map_default;
                    // Each favourite records its source table: Scenic, Shop and Accommodation pick
                    // the matching icon, and any other name keeps the default one.
                    if (row.table_name.equals("Scenic")) {
                        icon = R.drawable.icon_map_attraction;
                    } else if (row.table_name.equals("Shop")) {
                        icon = R.drawable.icon_map_consume;
                    } else if (row.table_name.equals("Accommodation")) {
                        icon = R.drawable.icon_map_accommodation;
                    }
                    // 設置目標物暫時儲存的圖片
                    options.icon(BitmapDescriptorFactory.fromResource(icon));

                    // Unlike the other types, favourites have no empty-coordinate check. This
                    // branch also reads mylocation when a position is known.
                    double latitude = Double.valueOf(row.latitude);
                    double longitude = Double.valueOf(row.longitude);

                    // Distance is computed only when a fix is known; MyLocationListener redraws
                    // all markers on its first fix, so this branch runs again with a location.
                    if (mylocation != null)
                        Utils.getDistance(mylocation.getLatitude(), mylocation.getLongitude(), latitude, longitude);
                    options.position(new LatLng(row.latitude, row.longitude));
                    options.title(row.name);
                    if (row.tn_image != null) {
                        options.snippet(row.address + "," + row.tn_image.get("thumbnail"));
                    } else {
                        options.snippet(row.address);
                    }

                    //在地圖上新增定位地標
                    Marker marker = map.addMarker(options);
                    mListMarkers.add(marker);
                }

                // 收藏標誌的資訊視窗點按時不執行任何動作
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    // Favourite markers still show the distance window on tap, but tapping the
                    // window itself does nothing.
                    @Override
                    public void onInfoWindowClick(Marker marker) {

                    }
                });
            }
        }

        // 如果有目標物，設定讓地圖上所有目標物都可見
        if (mListMarkers.size() > 0) {
            // The bounds grow to include every marker position, so the camera can show them all at
            // once.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker mLocationMakers : mListMarkers) {
                builder.include(mLocationMakers.getPosition());
            }
            LatLngBounds builder1 = builder.build();
            int dxy = getResources().getDisplayMetrics().widthPixels;
            int dxy2 = getResources().getDisplayMetrics().heightPixels;
            // Padding is a tenth of the screen width, truncated: a 1080-pixel-wide screen gives
            // 108 pixels.
            double dxy3=dxy*0.1;
            int dxy4=(int) dxy3;
            // Passing the screen width and height lets the bounds update be built even before the
            // map view has been laid out.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder1, dxy, dxy2, dxy4);
            map.moveCamera(cu);
        }
        // 反之如果沒有目標物，將地圖移到預設位置並放大
        else {
            // With no markers, for example an empty list or rows all lacking coordinates, the
            // camera centres on the default point at zoom 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(GlobalVariable.default_latitude, GlobalVariable.default_longitude), 15));
        }
    }

    /**
     * One-shot listener: the first fix is stored and triggers a full redraw of the markers.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Updates stop after the first fix, so mylocation is not refreshed again while this
            // screen stays open.
            location_manager.removeUpdates(listener);
            mylocation = location;
            // A fix that arrives before onMapReady only stores the location, and onMapReady then
            // draws the markers itself.
            if (map != null) {
                // clear removes every marker before setTargetMarker adds them again and re-fits
                // the camera; without it, each redraw would leave duplicate markers.
                map.clear();
                setTargetMarker();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
