/*
 * Shows one tour, passed in through the launching intent as a serialized TourModel under "model".
 * onCreate logs an analytics event, builds the toolbar and content layout, fills the header text
 * views and the intro WebView, then builds a per-day list of stops. The map fragment is set up
 * asynchronously: once the GoogleMap arrives, setTargetMarker places one marker per stop, with an
 * icon per day, and fits the camera around them. The model field is shared by the day list, which
 * reads it during onCreate, and the map callback, which reads it later. Tapping a stop opens the
 * detail screen for that stop's data_type.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.model.TourModel;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.TourMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class TourContentFragment extends BaseActivity {

    private TextView title, daycount, season, transport, type;
    private WebView description;
    /**
     * Scroll container that is told to stop intercepting touches while the map is touched, so
     * drags on the map pan it instead of scrolling the page.
     */
    private LinearLayout mainView;

    /* map */
    private GoogleMap map = null;

    /**
     * Set once in onCreate before anything else runs; the header, the day list and the later map
     * callback all read it.
     */
    TourModel model;

    /**
     * Must run after setActivityContentView, because these ids only resolve once the tour_content
     * layout is inflated.
     */
    public void initView() {
        title = (TextView) findViewById(R.id.content_title);
        daycount = (TextView) findViewById(R.id.tour_content_daycount);
        season = (TextView) findViewById(R.id.tour_content_season);
        transport = (TextView) findViewById(R.id.tour_content_transport);
        type = (TextView) findViewById(R.id.tour_content_type);

        description = (WebView) findViewById(R.id.content_description);
        mainView = (LinearLayout) findViewById(R.id.content_frame);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the launcher put a TourModel under "model"; every later step
        // dereferences it, so a missing extra fails here or just after.
        model = (TourModel) getIntent().getSerializableExtra("model");

        //FireBase Analytics
        Bundle params = new Bundle();
        params.putString("page", model.title);
        GlobalVariable.mFirebaseAnalytics.logEvent("行程", params);

        // The toolbar is set before the content view, and initView comes after both, so that the
        // ids it looks up exist.
        initToolBar(R.layout.toolbar_style_map, null, model.title);
        setActivityContentView(R.layout.tour_content);

        initView();
        // This only requests the map; markers are added later in the ready callback, so the text
        // below is filled without waiting for the map.
        initMap();

        title.setText(model.title);
        // The day count fills the %d, e.g. a model.day of 3 puts 3 before the suffix.
        daycount.setText(String.format("%d日遊", model.day));
        season.setText(model.season);
        transport.setText(model.transport);
        type.setText(model.activity);

        description.setBackgroundColor(Color.WHITE);
        description.setWebChromeClient(new WebChromeClient());
        // TEXT_AUTOSIZING exists only from KitKat on, so older releases fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The intro is wrapped by Utils.getHtmlData and loaded with an explicit UTF-8 charset, so
        // non-ASCII text is decoded correctly.
        description.loadData(Utils.getHtmlData(model.intro), "text/html; charset=utf-8", "utf-8");

        initDaylist();
    }

    /**
     * Wires three things: map readiness, the touch hand-off from the map to the scrolling layout,
     * and an app bar that cannot be dragged.
     */
    private void initMap() {
        ((TourMap) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                /* get map */
                map = googleMap;

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
                map.getUiSettings().setCompassEnabled(false);

                // Markers can only be added here, because map stays null until this callback runs.
                setTargetMarker();
            }
        });

        ((TourMap) getSupportFragmentManager().findFragmentById(R.id.map)).setListener(new TourMap.OnTouchListener() {
            @Override
            public boolean onTouch() {
                // Asks mainView and its ancestors not to intercept the current gesture, so the map
                // keeps receiving the drag.
                mainView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_main);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        // With canDrag returning false, a drag that starts on the app bar itself can no longer
        // collapse or expand it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        // The new behavior replaces the one the layout params held, which is what makes the drag
        // callback take effect.
        params.setBehavior(behavior);
    }

    /**
     * Appends to the day-list layout, for each day, a heading row followed by one row per stop, in
     * list order; nothing is added when daylist_format is empty.
     */
    private void initDaylist() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tour_content_daylist_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (model.daylist_format.size() != 0) {
            // Headings are numbered from 1: i = 0 fills the format with 1.
            for (int i=0; i<model.day; i++) {
                // Inflated without a parent; addView then attaches it to linearLayout.
                View itemView = inflater.inflate(R.layout.tour_daylist_title_layout, null, false);
                final TextView daylist_title = (TextView) itemView.findViewById(R.id.tour_daylist_title);
                daylist_title.setText(String.format("第%d日", i+1));
                linearLayout.addView(itemView);

                ArrayList<TourModel.TourDayListModel> daylist = model.daylist_format.get(i);

                for (final TourModel.TourDayListModel item : daylist) {
                    itemView = inflater.inflate(R.layout.tour_daylist_content_layout, null, false);
                    final TextView daylist_title1 = (TextView) itemView.findViewById(R.id.tour_daylist_title);
                    daylist_title1.setText(item.name);
                    ImageView icon = (ImageView) itemView.findViewById(R.id.tour_daylist_icon);

                    int iconID;

                    // Unknown data_type values fall back to the scenic icon.
                    switch (item.data_type) {
                        case "Attractions":
                            iconID = R.drawable.icon_tour_scenic;
                            break;
                        case "Shops":
                            iconID = R.drawable.icon_tour_shop;
                            break;
                        case "Accommodations":
                            iconID =  R.drawable.icon_tour_accommodation;
                            break;
                        default:
                            iconID = R.drawable.icon_tour_scenic;
                            break;
                    }

                    icon.setImageResource(iconID);

                    linearLayout.addView(itemView);

                    // The click handler checks data_type again: any value other than Attractions
                    // or Shops opens the stay screen, while the icon switch above shows such
                    // values as scenic.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.data_type.equals("Attractions")) {
                                // The full record is looked up by data_id and passed under the
                                // same "model" key that this activity reads.
                                ScenicModel model = ScenicModel.getModel(item.data_id);
                                Intent intent = new Intent(TourContentFragment.this, ScenicContentFragment.class);
                                intent.putExtra("model", model);
                                startActivity(intent);
                            } else if (item.data_type.equals("Shops")) {
                                ShopModel model = ShopModel.getModel(item.data_id);
                                Intent intent = new Intent(TourContentFragment.this, ShopContentFragment.class);
                                intent.putExtra("model", model);
                                startActivity(intent);
                            } else {
                                StayModel model = StayModel.getModel(item.data_id);
                                Intent intent = new Intent(TourContentFragment.this, StayContentFragment.class);
                                intent.putExtra("model", model);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds one marker per stop, with the stop name as title and its address as snippet (both shown
     * by CustomInfoWindowAdapter), then moves the camera to frame all the markers.
     */
    private void setTargetMarker() {
        ArrayList<Marker> mListMarkers = new ArrayList<>();

        for (int i=0; i<model.daylist_format.size(); i++) {
            ArrayList<TourModel.TourDayListModel> day_list = model.daylist_format.get(i);
            // The day's marker drawable is looked up by resource name: day index 0 asks for
            // map_day01, index 1 for map_day02.
            int icon = Utils.GetImageResId(this, String.format("map_day0%d", i+1));

            // The cast assumes the resource is a bitmap drawable.
            BitmapDrawable bitmapdraw = (BitmapDrawable)getResources().getDrawable(icon);
            Bitmap b = bitmapdraw.getBitmap();

            // One 73 x 81 pixel scaled bitmap is built per day and shared by every marker of that
            // day.
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 73, 81, false);

            for (int j=0; j<day_list.size(); j++) {
                // This local shadows the model field for the rest of the inner loop.
                TourModel.TourDayListModel model = day_list.get(j);

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(model.coordinate_nlat, model.coordinate_elong))
                        .title(model.name)
                        .snippet(model.address)
                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                mListMarkers.add(marker);
            }
        }

        // No stops means there are no bounds to frame
        if (mListMarkers.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : mListMarkers) {
            builder.include(marker.getPosition());
        }

        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The bounds are fitted into the full screen width and a third of its height, with padding
        // of 10% of the shorter screen side; e.g. a 1080 x 1920 screen gives width 1080, height
        // 640 and padding 108.
        int height = getResources().getDisplayMetrics().heightPixels/3;
        int padding = (int) (Math.min(width, getResources().getDisplayMetrics().heightPixels) * 0.1);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        // moveCamera jumps straight to the framed view without animating.
        map.moveCamera(cu);
    }

    /**
     * Supplies the whole info window from one view that is inflated once and reused for every
     * marker; because getInfoWindow returns a view, the map does not use getInfoContents.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private View mWindow;

        CustomInfoWindowAdapter() {
            mWindow = getLayoutInflater().inflate(R.layout.tour_map_info_window, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);

            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * Copies the marker's title and snippet into the shared view; a null value clears the
         * field, so text from a marker shown earlier does not carry over.
         */
        private void render(Marker marker, View view) {
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));

            if (title != null) {
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }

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
