/*
 * Shows a traffic-enabled map with one marker per named place, plus a horizontal snapping strip of
 * cards, one per name. The intent supplies a map from place name to a "latitude,longitude" string,
 * the ordered list of names, and a starting index. The cards, the markers and the camera all look
 * up coordinates through that map, so every name in the list must be a key whose value splits into
 * two numbers. When the strip settles on a card, the camera zooms to that place. Each bound card
 * starts a distance request from the current location, and pending requests are tracked so onStop
 * can cancel them. The map arrives asynchronously, so the strip can already be scrolling while the
 * map field is still null.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.DistanceMatrixModel;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.DistanceMatrixAsync;
import com.melvitix.fusing.widget.SpeedyLinearLayoutManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class LocateRoadFragment extends BaseActivity {
    /**
     * Null until onMapReady runs; the scroll listener checks it before moving the camera.
     */
    GoogleMap map;
    /**
     * Keys are place names and values are comma-separated coordinates, e.g. "25.03,121.56" splits
     * into latitude 25.03 and longitude 121.56.
     */
    HashMap<String, String> hashMap;
    /**
     * Gives the card order; each entry is used as a key into hashMap.
     */
    ArrayList<String> list;
    RecyclerView gallery_recycler;
    /**
     * Points only at the most recently started request, while distanceTasks holds every request
     * that is still pending.
     */
    DistanceMatrixAsync distanceMatrixAsync;
    ArrayList<DistanceMatrixAsync> distanceTasks = new ArrayList<DistanceMatrixAsync>();
    /**
     * Set after an idle-triggered camera move and cleared 2 seconds later, so further idle events
     * in that window do not move the camera again.
     */
    boolean hasUpdate = false;
    /**
     * The starting card index, 0 when the intent has none; onMapReady also uses it to choose the
     * first camera target.
     */
    int position;

    /**
     * Cancels every pending distance request so no callback fires after the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (distanceMatrixAsync != null)
            distanceMatrixAsync.cancel(true);
        for (DistanceMatrixAsync task : distanceTasks)
            task.cancel(true);
        distanceTasks.clear();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinding starts fresh distance requests for the visible cards, replacing the ones
        // onStop cancelled.
        if (gallery_recycler != null && gallery_recycler.getAdapter() != null)
            gallery_recycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "即時路況");
        setActivityContentView(R.layout.map_traffic);
        initLoction();

        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        // Read before initMap, because the map callback uses it to pick the initial camera target.
        position = getIntent().getIntExtra("position", 0);

        initMap();

        gallery_recycler = (RecyclerView) findViewById(R.id.gallery_recyclerview);
        final SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(SpeedyLinearLayoutManager.HORIZONTAL);
        gallery_recycler.setLayoutManager(linearLayoutManager);
        RecyclerAdapter adapter = new RecyclerAdapter(this);
        gallery_recycler.setAdapter(adapter);

        // Spacing scales with the screen: width / 40, e.g. a 1080 px wide screen gives 27 px. The
        // first card gets a double left gap and the last card a double right gap, so both end
        // cards sit inset from the edges.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                int width = display.getWidth();
                int spaceInPixels = width / 40;

                outRect.top = spaceInPixels;
                outRect.bottom = spaceInPixels;

                // With a single card, position 0 matches this first branch, so only the left gap
                // is doubled.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = spaceInPixels * 2;
                    outRect.right = spaceInPixels;
                } else if (parent.getChildLayoutPosition(view) == list.size() - 1) {
                    outRect.left = spaceInPixels;
                    outRect.right = spaceInPixels * 2;
                } else {
                    outRect.left = spaceInPixels;
                    outRect.right = spaceInPixels;
                }
            }
        };
        gallery_recycler.addItemDecoration(itemDecoration);
        // The snap helper settles the strip on one card after a fling; findSnapView below uses it
        // to find that card.
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(gallery_recycler);
        gallery_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println(newState);
                // Only the idle state acts, and hasUpdate suppresses repeats during the 2-second
                // window after a move.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !hasUpdate) {
                    View view = snapHelper.findSnapView(linearLayoutManager);
                    // The adapter position of the snapped card selects the place name, and that
                    // name selects the coordinates.
                    int position = recyclerView.getChildAdapterPosition(view);
                    String point = hashMap.get(list.get(position));
                    // Part 0 of the split is the latitude and part 1 is the longitude; the camera
                    // then animates to zoom 13.5.
                    double firstlati = Double.valueOf(point.split(",")[0]);
                    double firstlong = Double.valueOf(point.split(",")[1]);
                    if (map != null)
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(firstlati, firstlong), 13.5f));
                    hasUpdate = true;

                    // The handler is created on the main thread, so the reset runs there after
                    // 2000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hasUpdate = false;
                        }
                    }, 2000);

                    Bundle params = new Bundle();
                    params.putString("page", String.format("即時路況-%s", list.get(position)));
                    GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);
                }
            }
        });

        // The strip jumps straight to the starting card; the camera for that card is set
        // separately in onMapReady.
        gallery_recycler.scrollToPosition(position);
    }

    /**
     * 初始化地圖，並且設定地圖相關的屬性
     */
    private void initMap() {
        // The map_traffic layout must contain a SupportMapFragment with id map, or this cast and
        // call fail.
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fm.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setInfoWindowAdapter(new LocateRoadFragment.CustomInfoWindowAdapter());
                map.setTrafficEnabled(true);

                // The markers first move the camera to fit every place; the animation that follows
                // then zooms in on the starting place, so the view ends on the selected card.
                setTargetMarker();
                String point = hashMap.get(list.get(position));
                double firstlati = Double.valueOf(point.split(",")[0]);
                double firstlong = Double.valueOf(point.split(",")[1]);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(firstlati, firstlong), 13.5f));


                Bundle params = new Bundle();
                params.putString("page", String.format("即時路況-%s", list.get(position)));
                GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);
            }
        });
    }

    /**
     * 利用得到的資料，設定相關的目標地址，並標記在地圖上
     */
    private void setTargetMarker() {

        // Markers are collected only so their positions can feed the bounds builder.
        ArrayList<Marker> mListMarkers = new ArrayList<Marker>();
        // An empty map adds no markers and leaves the camera where it is, which also avoids
        // building bounds with no points.
        if (hashMap.size() != 0) {

            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                String point = hashMap.get(key);
                double firstlati = Double.valueOf(point.split(",")[0]);
                double firstlong = Double.valueOf(point.split(",")[1]);
                // The default icon is decoded and scaled to 100 × 110 px again for every key.
                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_default);
                Bitmap b = bitmapdraw.getBitmap();
                int width = 100;
                int height = 110;
                Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(firstlati, firstlong))
                        .title(key)
                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
                mListMarkers.add(marker);
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mListMarkers) {
                builder.include(marker.getPosition());
            }

            // The bounds cover every marker, and one marker gives a single-point bound. The
            // padding is 10% of screen width, e.g. 1080 px gives 108 px. The full screen size is
            // passed as the map's size.
            LatLngBounds bounds = builder.build();
            int padding = 0;
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            padding = (int) (width * 0.1);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

            map.moveCamera(cu);
        }
    }

    /**
     * 自訂的地圖InfoWindowAdapter
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * One view is inflated once and reused for every marker; render overwrites both text
         * fields each time, so nothing from a previous marker remains.
         */
        private final View mWindow;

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
            // Not consulted in practice, because getInfoWindow always returns a view, and the map
            // asks for contents only when that returns null.
            return null;
        }

        //設定infowindow標題相關的文字內容和style
        private void render(Marker marker, View view) {

            SpannableString titleText;
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null) {
                // Spannable string allows us to edit the formatting of the text.
                titleText = new SpannableString(title);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }

            SpannableString snippetText;
            // setTargetMarker sets no snippet on its markers, so for them this field is cleared by
            // the else branch.
            String snippet = marker.getSnippet(); //取資料
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            if (snippet != null) { //判斷有沒有資食等要加入字串內容
                snippetText = new SpannableString(snippet);

                snippetUi.setText(snippetText);
            } else {
                snippetUi.setText("");
            }
        }
    }

    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance;
            TextView duration;
            LinearLayout distance_layout;
            /**
             * The request currently filling this card; it is cleared when its result arrives or
             * when the holder is rebound.
             */
            DistanceMatrixAsync task;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.gallery_item_text);
                distance = (TextView) v.findViewById(R.id.gallery_map_item_distance);
                duration = (TextView) v.findViewById(R.id.gallery_map_item_duration);
                distance_layout = (LinearLayout) v.findViewById(R.id.gallery_map_item_layout);

            }
        }

        private LayoutInflater mInflater;

        public RecyclerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.map_gallery_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            WindowManager wm = (WindowManager) LocateRoadFragment.this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            int width = display.getWidth();
            int height = display.getHeight();
            // Each card is the screen width minus 200 px, e.g. 880 px on a 1080 px screen, so a
            // card is narrower than the strip.
            view.setLayoutParams(new LinearLayoutCompat.LayoutParams(width - 200, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            return viewHolder;
        }

        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.title.setText(list.get(position));
            // The texts are cleared before any new request, so a recycled card never shows the
            // previous place's distance or duration.
            holder.distance.setText("");
            holder.duration.setText("");
            // A recycled holder's earlier request is cancelled and untracked, so its result cannot
            // land on the card's new place.
            if (holder.task != null) {
                holder.task.cancel(true);
                distanceTasks.remove(holder.task);
                holder.task = null;
            }

            String point = hashMap.get(list.get(position));
            final double firstlati = Double.valueOf(point.split(",")[0]);
            final double firstlong = Double.valueOf(point.split(",")[1]);
            // When offline no request starts, and the distance and duration texts stay empty.
            if (Utils.checkInternet(LocateRoadFragment.this)) {
                try {
                    // The row is shown before the request; any exception while creating or
                    // starting the request hides it for this card.
                    holder.distance_layout.setVisibility(LinearLayout.VISIBLE);
                    // Each bind starts a new distance request; pending ones are tracked so onStop
                    // can cancel them all.
                    distanceMatrixAsync = new DistanceMatrixAsync(LocateRoadFragment.this, getLocation().getLatitude(), getLocation().getLongitude(), firstlati, firstlong);
                    final DistanceMatrixAsync task = distanceMatrixAsync;
                    holder.task = task;
                    distanceTasks.add(task);
                    distanceMatrixAsync.execute("");
                    // The callback is set after execute; it writes into this holder only while the
                    // holder still belongs to this request.
                    distanceMatrixAsync.resultCallback = new DistanceMatrixAsync.AsyncTaskResult<DistanceMatrixModel>() {
                        @Override
                        public void taskFinish(DistanceMatrixModel result) {
                            // The task is untracked as soon as it finishes, even if its holder has
                            // moved on to another place.
                            distanceTasks.remove(task);
                            // A holder that was rebound now points at a newer task or at null, so
                            // this stale result is dropped.
                            if (holder.task != task)
                                return;
                            holder.task = null;
                            holder.distance.setText(result.getDistance());
                            holder.duration.setText(result.getDuration());
                        }
                    };
                } catch (Exception e) {
                    holder.distance_layout.setVisibility(LinearLayout.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
