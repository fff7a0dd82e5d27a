/*
 * Shows a searchable list of accommodation records from a local SQLite database, loaded off the UI
 * thread by StartAsync and shown through the inner ListAdapter. Each load reads the fragment's
 * shared state (keyword, type_id, distance_radius, current_town, current_cateogry). StartAsync
 * calls initList under a lock on the fragment; initList queries StayModel and then sorts or
 * filters loadedList. onPostExecute then publishes that list into dataList and either attaches or
 * refreshes the adapter. The search bar, and the sort and filter screens that report back through
 * onActivityResult, each change that state and start a new load, while every row binding reads and
 * writes the Favorites and Tripadvisor tables through db.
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
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.util.ListFilter;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StayFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {
    /**
     * Created by the first completed load whose RecyclerView has no adapter; until then it is
     * null, so onResume and onCreateView skip it.
     */
    ListAdapter listAdapter;
    /**
     * The list the adapter reads on every call, replaced only on the UI thread in onPostExecute
     * before the adapter is created or notified.
     */
    ArrayList<StayModel> dataList;
    /**
     * Written by initList on a background thread while the fragment lock taken in doInBackground
     * is held.
     */
    private ArrayList<StayModel> loadedList;
    RecyclerView recyclerView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The most recently started load; onStop cancels it and onStart restarts it if it was
     * cancelled.
     */
    private StartAsync async;
    SearchView searchView;
    /**
     * Search text passed to StayModel.getList; an empty string means the query was cleared.
     */
    String keyword = "";
    /**
     * Sort chosen on the sort screen: 1 rating descending, 2 hits descending, 3 name ascending
     * ignoring case; 0 together with a zero distance_radius selects nearest-first order.
     */
    int type_id = 0;
    /**
     * Radius in the unit Utils.getDistance returns, which the row display treats as metres; 0
     * means no distance filter.
     */
    int distance_radius = 0;
    private String current_town = "";
    private String current_cateogry = "";
    /**
     * Set after the first load completes and never cleared; the sort and filter buttons ignore
     * taps until then.
     */
    boolean isInitFinish = false;

    public StayFragment() {
        setTitle("住宿");
        setToolContentID(R.layout.toolbar_content_location);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            async.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load cancelled by onStop is started again on return.
        if (async != null && async.isCancelled()) {
            // The new task reads keyword and the filter fields when it runs, so it picks up any
            // changes made while stopped.
            async = new StartAsync();
            async.execute("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // db must be set here, before any row is bound, because onBindViewHolder and the favorite
        // toggle both use it.
        super.onCreate(savedInstanceState);
        Bundle params = new Bundle();
        params.putString("title", "住宿列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("住宿", params);
        initLoction();
        initDatabase(getActivity());
        db = getDatabase();
    }

    @Override
    public void onResume() {
        // Rebinding every row re-reads Favorites and recomputes distances, so the list reflects
        // changes made while the fragment was paused.
        super.onResume();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Database handle from the base fragment, shared by row binding and the favorite checkbox.
     */
    SQLiteDatabase db;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so every new view starts its own load.
        View view = inflater.inflate(R.layout.list_layout_search_bar_fliter, container, false);
        searchView = (SearchView) view.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(
                R.id.search_src_text);
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the keyword for the next load; returning false leaves the SearchView's
                // default submit handling in place.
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
                // Only an emptied query reloads, so typing alone never filters; clearing "hotel"
                // sets keyword to "" and reloads the unfiltered list.
                if (newText.equals("")) {
                    keyword = newText;
                    searchView.clearFocus();
                    async = new StartAsync();
                    async.execute("");
                }
                return false;
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // An adapter kept from an earlier load is attached at once to the recreated view, so old
        // rows show until the new load finishes, and onPostExecute then only notifies it.
        if (listAdapter != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(listAdapter);
        }

        async = new StartAsync();
        // Unlike the other loads, which use execute and so the serial executor, this one runs on
        // the thread pool; the lock in doInBackground keeps initList calls from overlapping.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), this));

        LinearLayout btn_sort = (LinearLayout) view.findViewById(R.id.btn_sort);
        btn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first load are ignored; the sort screen's answer comes back
                // under request code 301.
                if (isInitFinish) {
                    Intent intent = new Intent(getActivity(), SortFragment.class);
                    startActivityForResult(intent, 301);
                }

            }
        });

        LinearLayout btn_filter = (LinearLayout) view.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitFinish) {
                    Intent intent = new Intent(getActivity(), FilterFragment.class);
                    // The table name tells the filter screen which data it is filtering; its
                    // answer comes back under request code 302.
                    intent.putExtra("table_name", "Stay");
                    startActivityForResult(intent, 302);
                }

            }
        });

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is RESULT_CANCELED, so backing out of either screen leaves the state
        // and the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301) {
            if (resultCode != 0) {
                // Missing extras default to 0, so a result without both values falls back to
                // nearest-first order.
                type_id = data.getIntExtra("type_id", 0);
                distance_radius = data.getIntExtra("distance_radius", 0);
                async = new StartAsync();
                async.execute("");
            }
        } else if (requestCode == 302) {
            if (resultCode != 0) {
                current_cateogry = data.getStringExtra("category");
                current_town = data.getStringExtra("town");
                async = new StartAsync();
                async.execute("");
            }
        }

    }

    /**
     * Runs on the background thread of StartAsync; it builds a new list in loadedList, and
     * dataList is swapped on the UI thread.
     */
    public void initList(String keyword) {
        // The query itself narrows by keyword, town, category and the language string resource;
        // all sorting and radius filtering below happens in memory.
        loadedList = StayModel.getList(this.getActivity(), this.getString(R.string.language), keyword, current_town, current_cateogry);

        // With no sort and no radius, places are ordered nearest first; without a known location
        // the list keeps the order getList returned.
        if (type_id == 0 && distance_radius == 0) {
            if (this.getLocation() != null) {
                final double latitude = this.getLocation().getLatitude();
                final double longitude = this.getLocation().getLongitude();
                Collections.sort(loadedList, new Comparator<StayModel>() {
                    @Override
                    public int compare(StayModel o1, StayModel o2) {
                        double dis1 = Utils.getDistance(latitude, longitude, Double.valueOf(o1.latitude), Double.valueOf(o1.longitude));
                        double dis2 = Utils.getDistance(latitude, longitude, Double.valueOf(o2.latitude), Double.valueOf(o2.longitude));
                        // The distances are compared directly, so places whose distances differ
                        // by less than one unit are still ordered.
                        return Double.compare(dis1, dis2);
                    }
                });
            }
        } else {
            // A chosen sort is applied first and the radius filter second, both on loadedList.
            switch (type_id) {
                case 1:
                    Collections.sort(loadedList, new Comparator<StayModel>() {
                        @Override
                        public int compare(StayModel o1, StayModel o2) {
                            // Arguments are swapped for descending order, so a rate of 4.5 sorts
                            // before 4.0.
                            return Double.compare(o2.tripadvsor_rate, o1.tripadvsor_rate);
                        }
                    });
                    break;
                case 2:
                    Collections.sort(loadedList, new Comparator<StayModel>() {
                        @Override
                        public int compare(StayModel o1, StayModel o2) {
                            // o2 minus o1 is negative when o1 has more hits, so 120 hits sorts
                            // before 80.
                            return o2.hits - o1.hits;
                        }
                    });
                    break;
                case 3:
                    Collections.sort(loadedList, new Comparator<StayModel>() {
                        @Override
                        public int compare(StayModel o1, StayModel o2) {
                            return o1.name.compareToIgnoreCase(o2.name);
                        }
                    });
                    break;
                // Any other type_id keeps the query order; for example type 0 with a radius only
                // filters.
                default:
                    break;
            }
            // Keeps places strictly closer than distance_radius; without a location no filtering
            // happens even though a radius was chosen.
            if (distance_radius != 0 && this.getLocation() != null) {
                final double latitude = this.getLocation().getLatitude();
                final double longitude = this.getLocation().getLongitude();
                loadedList = ListFilter.filter(loadedList, new ListFilter.ListUtilsHook<StayModel>() {
                    @Override
                    public boolean compare(StayModel stayModel) {
                        return Utils.getDistance(latitude, longitude, Double.valueOf(stayModel.latitude), Double.valueOf(stayModel.longitude)) < distance_radius;
                    }
                });
            }
        }


    }

    /**
     * Binds one row per element of dataList, reading the field on every call, so swapping dataList
     * and notifying is enough to show a new result.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.stay_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Listeners are set on every bind because holders are reused; this one captures the
            // current row's model and opens StayContentFragment with it under "model", sharing the
            // icon and favorite views in a scene transition.
            final StayModel appInfo = dataList.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("click");
                    Intent intent = new Intent(getActivity(), StayContentFragment.class);
                    intent.putExtra("model", appInfo);

                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(getActivity(),
                                    new Pair<View, String>(holder.icon, "images"),
                                    new Pair<View, String>(holder.favorites, "btn_favorite"));
                    startActivity(intent, options.toBundle());


                }
            });
            // The placeholder is set first so a recycled row never shows the previous place's
            // image while loading, offline, or when no thumbnail exists.
            holder.icon.setImageResource(R.drawable.not_found_list_default);
            // Only the first thumbnail found for this data_id is used.
            List<String> imgList = Utils.getImage(getActivity(), appInfo.data_id, "Accommodation", "thumbnailProp");
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                // When offline no request is made and the placeholder stays.
                if (Utils.checkInternet(getActivity())) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A loaded bitmap fades in over 500 ms; a failed load puts the
                            // placeholder back.
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        }
                    });
                }
            }
            holder.title.setText(appInfo.name);
            // Example: 2345.6 shows as "2.3 km" and 850.0 as "850 m", since "###.#" drops a zero
            // fraction; exactly 1000 stays in metres because the test is strictly greater.
            if (getLocation() != null) {
                holder.distance.setVisibility(View.VISIBLE);
                double totalkm = Utils.getDistance(getLocation().getLatitude(), getLocation().getLongitude(), Double.valueOf(appInfo.latitude), Double.valueOf(appInfo.longitude));
                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance;
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                } else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }
                holder.distance.setText(distance);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
            // Rows are recycled, so the view is shown when the time is set and hidden when it is
            // null.
            if (appInfo.open_time!=null) {
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }
            // Favorite state is re-read on every bind so a recycled checkbox does not carry
            // another row's state.
            String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Accommodation");
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                holder.favorites.setChecked(true);
            } else {
                holder.favorites.setChecked(false);
            }
            cursor.close();
            holder.favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mes;
                    // The checkbox has already toggled when onClick runs, so checked means the
                    // user just added it; unchecking deletes every matching Favorites row for this
                    // data_id.
                    if (holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);
                        String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Accommodation\")", appInfo.data_id);
                        db.execSQL(sql);
                    } else {
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);
                        db.delete("Favorites", String.format("data_id = %d AND table_name = 'Accommodation'", appInfo.data_id), null);
                    }
                    Utils.showToast(getActivity(), mes);
                }
            });
            // The rating block is shown only when a Tripadvisor row with a non-empty
            // rating_image_url exists; it is hidden explicitly in both other branches because rows
            // are recycled.
            String query = String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Accommodation'", appInfo.data_id);
            Cursor tripadvisor_cursor = db.rawQuery(query, null);

            if (tripadvisor_cursor.getCount() != 0) {
                // If several rows match, only the first is used.
                tripadvisor_cursor.moveToFirst();
                String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));

                if (imgUrl != null && !imgUrl.equals("")) {
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout);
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

                    // The link text is the tripadvisor_link string resource filled with that row's
                    // num_reviews.
                    holder.link.setText(String.format(getString(R.string.tripadvisor_link), (tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews")))));
                } else {
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout);
                    layout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout);
                layout.setVisibility(View.GONE);
            }
            tripadvisor_cursor.close();
        }


        @Override
        public int getItemCount() {
            // dataList is always assigned before the adapter is created, so it is set whenever the
            // adapter runs.
            return dataList.size();
        }


        /**
         * Looks up each child view once per inflated row so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            ImageView rate;
            TextView link;
            CheckBox favorites;
            TextView opentime;
            View itemView;
            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.stay_list_img);
                title = (TextView) v.findViewById(R.id.stay_list_title);
                distance = (TextView) v.findViewById(R.id.stay_list_distance);
                rate = (ImageView) v.findViewById(R.id.stay_list_rate);
                link = (TextView) v.findViewById(R.id.stay_list_link);
                favorites = (CheckBox) v.findViewById(R.id.stay_list_favorite);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                itemView = v;
            }
        }
    }

    /**
     * Runs initList in the background and hands the finished list to the UI thread.
     */
    public class StartAsync extends AsyncTask<String, String, String> {
        private ArrayList<StayModel> result;

        @Override
        protected String doInBackground(String... params) {
            // The lock serializes initList calls from loads running at the same time, such as the
            // thread-pool load and a search load, so each task copies its own finished loadedList
            // into result before another overwrites it.
            synchronized (StayFragment.this) {
                initList(keyword);
                result = loadedList;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so dataList is only replaced where the adapter reads it.
            dataList = result;
            // An empty result still replaces the list and clears the rows; the toast only explains
            // the empty screen.
            if (dataList.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            }
            // The adapter and layout manager are attached on the first completed load for a view;
            // later loads only notify the existing adapter.
            if (recyclerView.getAdapter() == null) {
                listAdapter = new ListAdapter(getActivity());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
            // Set even when the result is empty, which enables sort and filter so the user can
            // widen the search.
            isInitFinish = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
