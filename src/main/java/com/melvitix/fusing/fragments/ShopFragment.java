/*
 * Shows a searchable, sortable and filterable list of shops. Every load runs a new StartAsync,
 * whose initList call queries ShopModel on a background thread with the current keyword, town and
 * category, then orders or trims the result by the sort type and distance radius and stores it in
 * dataList. onPostExecute then either creates the ListAdapter or gives it the new list. The search
 * bar, the sort and filter screens (whose results arrive in onActivityResult) and the lifecycle
 * callbacks only change these shared fields and start another load. Each row reads favorite and
 * rating state from the local database as it is bound, and the favorite checkbox writes to it.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.util.ListFilter;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShopFragment extends BaseFragment {
    /**
     * Most recently started load. onStop cancels it while it runs, and onStart uses its cancelled
     * flag to decide whether to load again.
     */
    private StartAsync async;
    ListAdapter listAdapter;
    SearchView searchView;
    /**
     * Result of the latest initList call. It is written on the background thread and handed to the
     * adapter in onPostExecute.
     */
    ArrayList<ShopModel> dataList;
    RecyclerView recyclerView;
    /**
     * Set in onCreate. Rows query and change Favorites and read Tripadvisor through it while
     * binding, so it must exist before the first bind.
     */
    SQLiteDatabase db;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Search text for the next load. It is set by a submitted query and emptied when the search
     * box is cleared.
     */
    String keyword = "";
    /**
     * Sort choice from the sort screen: 1 is rating high to low, 2 is hits high to low and 3 is
     * name A to Z. A 0 here together with a zero radius means nearest first.
     */
    int type_id = 0;
    /**
     * Distance cutoff from the sort screen, where 0 turns it off. It is compared directly with the
     * value Utils.getDistance returns.
     */
    int distance_radius = 0;
    /**
     * Town and category chosen on the filter screen. Both are passed to ShopModel.getList on every
     * load.
     */
    private String current_town = "";
    private String current_cateogry = "";
    /**
     * Becomes true when the first load posts. Until then, the sort and filter buttons ignore taps.
     */
    boolean isInitFinish = false;

    public ShopFragment() {
        setTitle("消費");
        setToolContentID(R.layout.toolbar_content_location);
    }
    /**
     * A load that is still running is cancelled, so its onPostExecute does not run while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            async.cancel(true);
        }
    }

    /**
     * Only a load that onStop cancelled is started again, on the thread pool. A load that already
     * finished is not repeated.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (async != null && async.isCancelled()) {
            async = new StartAsync();
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Logs a list-view analytics event, then sets up location and the database. db must be set
     * here because rows query it while binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = new Bundle();
        params.putString("title", "店家列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("店家", params);
        initLoction();
        initDatabase(getActivity());
        db = getDatabase();
    }

    /**
     * Rebinding every row rereads favorite and rating state from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_layout_search_bar_fliter, container, false);

        searchView = (SearchView) view.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");
        SearchView.SearchAutoComplete t = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query becomes the keyword for a fresh load. Returning false leaves
                // the SearchView's default handling in place.
                keyword = query;
                searchView.clearFocus();
                async = new StartAsync();
                async.execute("");

                Bundle params = new Bundle();
                params.putString("title", query);
                GlobalVariable.mFirebaseAnalytics.logEvent("關鍵字搜尋", params);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box starts a load, which brings back the list without a
                // keyword. Typed text waits until it is submitted.
                if (newText.equals("")){
                    keyword = newText;
                    searchView.clearFocus();
                    async = new StartAsync();
                    async.execute("");
                }
                return false;
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Reset so that the first load after a recreated view builds a new adapter and attaches it
        // to this new RecyclerView, instead of updating an adapter tied to the old one.
        listAdapter = null;

        // The initial load runs on the thread pool rather than the serial executor.
        async = new StartAsync();
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");


        LinearLayout sort =(LinearLayout)view.findViewById(R.id.btn_sort);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitFinish) {
                    // SortFragment is started as an activity, and its choice returns in
                    // onActivityResult under request code 201.
                    Intent intent = new Intent(getActivity(), SortFragment.class);
                    startActivityForResult(intent, 201);
                }
            }
        });


        LinearLayout filter =(LinearLayout)view.findViewById(R.id.btn_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitFinish) {
                    Intent intent = new Intent(getActivity(), FilterFragment.class);
                    // Passes the table name "Shop" to the filter screen. Its choices return under
                    // request code 202.
                    intent.putExtra("table_name", "Shop");
                    startActivityForResult(intent, 202);
                }
            }
        });
        return view;
    }

    /**
     * Runs on the background thread from doInBackground. With type 0 and radius 0, the list is
     * ordered nearest first when a location exists and is left in query order otherwise. In every
     * other case the sort type is applied first. Then, when both a radius and a location exist,
     * only shops inside the radius are kept, so a radius works with any sort.
     */
    public void initList(String queryKeyword){
        dataList = ShopModel.getList(getActivity(), getString(R.string.language), queryKeyword, current_town, current_cateogry);
        if (type_id == 0 && distance_radius == 0){

            if (getLocation() != null) {
                final double latitude = getLocation().getLatitude();
                final double longitude = getLocation().getLongitude();
                Collections.sort(dataList, new Comparator<ShopModel>() {
                    @Override
                    public int compare(ShopModel o1, ShopModel o2) {
                        // Distances are recomputed on every comparison. The latitude and longitude
                        // strings are parsed with Double.valueOf, which throws on a value that is
                        // not a number.
                        double dis1 = Utils.getDistance(latitude, longitude, Double.valueOf(o1.latitude), Double.valueOf(o1.longitude));
                        double dis2 = Utils.getDistance(latitude, longitude, Double.valueOf(o2.latitude), Double.valueOf(o2.longitude));
                        return Double.compare(dis1, dis2);
                    }
                });
            }
        }else {
            if (type_id != 0) {
                // The switch has no default, so any other non-zero type leaves the query order
                // unchanged.
                switch (type_id) {
                    case 1:
                        Collections.sort(dataList, new Comparator<ShopModel>() {
                            @Override
                            public int compare(ShopModel o1, ShopModel o2) {
                                // The arguments are reversed so the highest rating comes first.
                                return Double.compare(o2.tripadvsor_rate, o1.tripadvsor_rate);
                            }
                        });

                        break;
                    case 2:
                        Collections.sort(dataList, new Comparator<ShopModel>() {
                            @Override
                            public int compare(ShopModel o1, ShopModel o2) {
                                // Most hits first.
                                return o2.hits - o1.hits;
                            }
                        });

                        break;
                    case 3:
                        Collections.sort(dataList, new Comparator<ShopModel>() {
                            @Override
                            public int compare(ShopModel o1, ShopModel o2) {
                                // Ascending by name, ignoring case.
                                return o1.name.compareToIgnoreCase(o2.name);
                            }
                        });
                        break;
                }
            }
            if (distance_radius != 0 && getLocation() != null) {
                final double latitude = getLocation().getLatitude();
                final double longitude = getLocation().getLongitude();
                // Keeps only shops strictly closer than distance_radius. For example, with a
                // radius of 500, a shop at a distance of exactly 500 is dropped.
                dataList = ListFilter.filter(dataList, new ListFilter.ListUtilsHook<ShopModel>() {
                    @Override
                    public boolean compare(ShopModel shopModel) {
                        return Utils.getDistance(latitude, longitude, Double.valueOf(shopModel.latitude), Double.valueOf(shopModel.longitude)) < distance_radius;
                    }
                });
            }
        }

    }
    /**
     * A resultCode of 0 is Activity.RESULT_CANCELED, so backing out of either screen keeps the
     * current choices and starts no load from that branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201){
            if (resultCode != 0) {
                // A missing extra falls back to 0, which turns off that sort or cutoff.
                type_id = data.getIntExtra("type_id", 0);
                distance_radius = data.getIntExtra("distance_radius", 0);
                async = new StartAsync();
                async.execute("");
            }
        }else if (requestCode == 202){
            if (resultCode != 0) {
                current_cateogry = data.getStringExtra("category");
                current_town = data.getStringExtra("town");
                async = new StartAsync();
                async.execute("");
            }
        }
        // If no adapter exists yet, for example because the first load has not posted, another
        // load is started on the thread pool.
        if (listAdapter == null) {
            async = new StartAsync();
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

    }

    /**
     * Each instance loads once, and callers create a new one for every reload. doInBackground
     * fills the shared dataList as a side effect and returns null.
     */
    public class StartAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            initList(keyword);
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty result still replaces the list below, so the toast comes with an empty
            // view.
            if (dataList.size() == 0){
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            }
            // The first load after onCreateView creates the adapter and a vertical layout manager.
            // Later loads swap the adapter's list and redraw every row.
            if (listAdapter == null) {
                listAdapter = new ListAdapter(getActivity());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.items = dataList;
                listAdapter.notifyDataSetChanged();
            }
            isInitFinish = true;
        }
    }

    /**
     * Binds each ShopModel in items to a row. items starts as the dataList at construction time
     * and is replaced in onPostExecute.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        ArrayList<ShopModel> items;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            items = dataList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.shop_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            CheckBox favorites;
            TextView opentime;
            ImageView rate;
            TextView link;
            View itemView;


            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.shop_list_img);
                title = (TextView) v.findViewById(R.id.shop_list_title);
                distance = (TextView) v.findViewById(R.id.shop_list_distance);
                rate = (ImageView) v.findViewById(R.id.shop_list_rate);
                link = (TextView) v.findViewById(R.id.shop_list_link);
                favorites = (CheckBox) v.findViewById(R.id.shop_list_favorite);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                itemView = v;
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ShopModel appInfo = items.get(position);
            // Opens the detail screen with the model, sharing the image and favorite views as
            // transition elements named "images" and "btn_favorite".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopContentFragment.class);
                    intent.putExtra("model", appInfo);
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(),
                            new Pair<View, String>(holder.icon, "images"),
                            new Pair<View, String>(holder.favorites, "btn_favorite"));
                    startActivity(intent, options.toBundle());
                }
            });
            // The default image is set first so a recycled row never keeps the previous shop's
            // picture. It stays when the shop has no thumbnail or the device is offline.
            holder.icon.setImageResource(R.drawable.not_found_list_default);
            // Only the first thumbnail URL is used.
            List<String> imgList = Utils.getImage(getActivity(), appInfo.data_id, "Shop", "thumbnailProp");
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(getActivity())) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                // A loaded bitmap fades in over 500 ms. A null one falls back to
                                // the default image.
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        }
                    });
                }
            }
            holder.title.setText(appInfo.name);
            if (getLocation() != null) {
                holder.distance.setVisibility(View.VISIBLE);
                // The result is treated as meters: values above 1000 are divided by 1000 and shown
                // in km. With the pattern ###.#, 1534 gives "1.5 km", 250 gives "250 m" and
                // exactly 1000 stays "1000 m".
                double totalkm = Utils.getDistance(getLocation().getLatitude(), getLocation().getLongitude(), Double.valueOf(appInfo.latitude), Double.valueOf(appInfo.longitude));
                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance;
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                } else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }
                holder.distance.setText(distance);
            }else{
                // Hidden when no location is known, so a recycled row never shows another shop's
                // distance.
                holder.distance.setVisibility(View.GONE);
            }
            // Rows are recycled, so the field is shown again when the shop has an open time.
            if (appInfo.open_time != null){
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            }else{
                holder.opentime.setVisibility(View.GONE);
            }

            // Any matching Favorites row marks the shop as a favorite. Both branches set the
            // checkbox so that a recycled row is reset.
            String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Shop");
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                holder.favorites.setChecked(true);
            }else{
                holder.favorites.setChecked(false);
            }
            cursor.close();
            // By the time onClick runs, the CheckBox has already toggled, so isChecked is the new
            // state. Checked inserts a Favorites row, and unchecked deletes every Favorites row
            // for this shop.
            holder.favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String mes;
                    if (holder.favorites.isChecked()){
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);
                        String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Shop\")", appInfo.data_id);
                        db.execSQL(sql);
                    }else{
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);
                        db.delete("Favorites", String.format("data_id = %d AND table_name = 'Shop'", appInfo.data_id), null);
                    }
                    Utils.showToast(getActivity(), mes);
                }
            });


            // Only the first Tripadvisor row is read. The rating block is shown only when that row
            // has a non-empty rating_image_url and is hidden in every other case, so recycled rows
            // never keep another shop's rating.
            String tripadvisorSql = String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Shop'", appInfo.data_id);
            Cursor tripadvisor_cursor = db.rawQuery(tripadvisorSql, null);
            if (tripadvisor_cursor.getCount() != 0) {
                tripadvisor_cursor.moveToFirst();
                String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                if (imgUrl != null && !imgUrl.equals("")) {
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout);
                    layout.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        }
                    });
                    // The num_reviews count fills the tripadvisor_link format string.
                    holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                }else{
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout);
                    layout.setVisibility(View.GONE);
                }
            }else{
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout);
                layout.setVisibility(View.GONE);
            }
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
