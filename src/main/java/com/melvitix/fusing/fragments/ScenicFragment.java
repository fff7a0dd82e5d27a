/*
 * Shows a searchable list of scenic spots that is loaded off the UI thread, with each row marked
 * with its distance, opening time, favorite state and a rating badge. Each load creates a new
 * StartAsync and stores it in async; this happens on view creation, a submitted or cleared query,
 * a sort or filter result, or a restart in onStart. Its doInBackground calls initList, which
 * queries ScenicModel with the current keyword, town and category, then orders or trims the result
 * by type_id and distance_radius. onPostExecute hands dataList to ListAdapter only if its task is
 * still the one held in async. The adapter reads Favorites and Tripadvisor rows through the shared
 * db handle for each row it binds.
 */
package com.melvitix.fusing.fragments;

import android.app.Activity;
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
import com.melvitix.fusing.model.ScenicModel;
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

public class ScenicFragment extends BaseFragment {
    /**
     * initList assigns this the result of ScenicModel.getList on the background thread and sorts
     * or filters it there. The adapter only sees it when onPostExecute passes it over.
     */
    ArrayList<ScenicModel> dataList;
    /**
     * Obtained in onCreate. Used on the UI thread by onBindViewHolder and the favorite click
     * handler, so it must be set before any row binds.
     */
    SQLiteDatabase db;
    SearchView searchView;
    ListAdapter listAdapter;
    RecyclerView recyclerView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The most recently started load. onPostExecute compares itself against it to decide whether
     * to publish, and onStop and onStart cancel and restart it.
     */
    private StartAsync async;
    /**
     * Search text passed to initList. It is replaced on query submit, and reset when the query
     * text becomes empty.
     */
    String keyword = "";
    /**
     * Sort choice from the sort screen (request 101): 1 is rating descending, 2 is hits descending
     * and 3 is name ascending. With 0 and no radius the list is ordered nearest first; with 0 and
     * a radius it keeps the model's order.
     */
    int type_id = 0;
    /**
     * Radius from the sort screen, compared against Utils.getDistance. 0 turns the radius filter
     * off.
     */
    int distance_radius = 0;

    /**
     * Town and category come from the filter screen (request 102) and are passed to
     * ScenicModel.getList on every load.
     */
    private String current_town = "";
    private String current_cateogry = "";
    /**
     * Becomes true after the first load publishes. Until then the sort and filter buttons ignore
     * clicks, so neither screen opens before there is a list.
     */
    boolean isInitFinish = false;


    /**
     * Title and toolbar layout are handed to BaseFragment before any view exists.
     */
    public ScenicFragment() {
        setTitle("景點");
        setToolContentID(R.layout.toolbar_content_location);
    }

    /**
     * Cancels only the task held in async. A task replaced by a newer submit keeps running, but
     * drops its result when it posts.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            async.cancel(true);
        }

    }

    /**
     * Restarts only a load that onStop cancelled. onStop skips finished tasks, so a fragment whose
     * load completed keeps its list without querying again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (async != null && async.isCancelled()) {
            async = new StartAsync();
            async.execute("");
        }
    }

    /**
     * onBindViewHolder rereads Favorites and the location on every bind, so refreshing here makes
     * visible rows reflect changes made while the fragment was not showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Location and database are set up here, before onCreateView starts the first load, which
     * needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = new Bundle();
        params.putString("title", "景點列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("景點", params);
        initLoction();
        initDatabase(getActivity());
        db = getDatabase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.list_layout_search_bar_fliter, container, false);

        searchView = (SearchView) view.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");
        SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        search_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Returning false from both callbacks leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                searchView.clearFocus();
                // This and every other load use execute(), which runs serially. Because loads are
                // queued, the last request issued is the one that ends up in dataList.
                async = new StartAsync();
                async.execute("");

                Bundle params = new Bundle();
                params.putString("title", query);
                GlobalVariable.mFirebaseAnalytics.logEvent("關鍵字搜尋", params);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text triggers a reload, which brings back the list without a
                // keyword. Other edits wait for a submit.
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
        // Reset so that the first load after a new view builds a fresh adapter and attaches it to
        // this view's RecyclerView.
        listAdapter = null;

        async = new StartAsync();
        async.execute("");

        // sort button
        LinearLayout sort = (LinearLayout) view.findViewById(R.id.btn_sort);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitFinish) {
                    Intent intent = new Intent(getActivity(), SortFragment.class);
                    // The choice comes back in onActivityResult under request code 101, carrying
                    // type_id and distance_radius.
                    startActivityForResult(intent, 101);
                }
            }
        });

        LinearLayout filter = (LinearLayout) view.findViewById(R.id.btn_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitFinish) {
                    Intent intent = new Intent(getActivity(), FilterFragment.class);
                    intent.putExtra("table_name", "Scenic");
                    // Request 102 returns category and town for the table named here.
                    startActivityForResult(intent, 102);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED counts as a choice. Missing int extras fall
        // back to 0, which turns off both the sort and the radius.
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_CANCELED) {
                type_id = data.getIntExtra("type_id", 0);
                distance_radius = data.getIntExtra("distance_radius", 0);

                async = new StartAsync();
                async.execute("");
            }
        } else if (requestCode == 102) {
            if (resultCode != Activity.RESULT_CANCELED) {
                // getStringExtra gives null for a missing extra, and that value goes on to
                // ScenicModel.getList.
                current_cateogry = data.getStringExtra("category");
                current_town = data.getStringExtra("town");

                async = new StartAsync();
                async.execute("");
            }
        }

    }

    /**
     * Runs on the background thread. With no sort and no radius it orders spots by distance from
     * the current location, leaving the order unchanged if there is no location. Otherwise it
     * applies the chosen sort and then drops spots whose distance is not below distance_radius.
     * Example: with radius 500, a spot at 499.9 is kept and one at 500 is dropped.
     */
    public void initList(String keyword) {
        dataList = ScenicModel.getList(getActivity(), getString(R.string.language), keyword, current_town, current_cateogry);

        if (type_id == 0 && distance_radius == 0) {
            if (getLocation() != null) {
                final double latitude = getLocation().getLatitude();
                final double longitude = getLocation().getLongitude();
                Collections.sort(dataList, new Comparator<ScenicModel>() {
                    @Override
                    public int compare(ScenicModel scenicModel, ScenicModel t1) {
                        // Both distances are recomputed on every comparison. The latitude and
                        // longitude strings are parsed with Double.valueOf, which throws
                        // NumberFormatException on non-numeric text.
                        double item1 = Utils.getDistance(latitude, longitude, Double.valueOf(scenicModel.latitude), Double.valueOf(scenicModel.longitude));
                        double item2 = Utils.getDistance(latitude, longitude, Double.valueOf(t1.latitude), Double.valueOf(t1.longitude));
                        return Double.compare(item1, item2);
                    }
                });
            }

        } else {
            if (type_id != 0) {
                switch (type_id) {
                    case 1:// 評價
                        Collections.sort(dataList, new Comparator<ScenicModel>() {
                            @Override
                            public int compare(ScenicModel scenicModel, ScenicModel t1) {
                                // The arguments are swapped so the highest rating comes first.
                                return Double.compare(t1.tripadvsor_rate, scenicModel.tripadvsor_rate);
                            }
                        });
                        break;
                    case 2:// 熱門
                        Collections.sort(dataList, new Comparator<ScenicModel>() {
                            @Override
                            public int compare(ScenicModel scenicModel, ScenicModel t1) {
                                // Subtracting the first count from t1's puts higher hit counts
                                // first. For example, hits 40 and 90 give 50, which places the
                                // 90-hit spot earlier.
                                return t1.hits - scenicModel.hits;
                            }
                        });
                        break;
                    case 3:// 字母
                        Collections.sort(dataList, new Comparator<ScenicModel>() {
                            @Override
                            public int compare(ScenicModel scenicModel, ScenicModel t1) {
                                // Ascending by name, ignoring case.
                                return (scenicModel.name).compareToIgnoreCase(t1.name);
                            }
                        });
                        break;

                }
            }

            // keep only items within distance_radius
            if (distance_radius != 0) {
                // Without a location the radius step is skipped and the list stays as sorted.
                if (getLocation() != null) {
                    final double latitude = getLocation().getLatitude();
                    final double longitude = getLocation().getLongitude();
                    // ListFilter.filter returns the kept items, and that result replaces dataList.
                    dataList = ListFilter.filter(dataList, new ListFilter.ListUtilsHook<ScenicModel>() {
                        @Override
                        public boolean compare(ScenicModel scenicModel) {
                            return Utils.getDistance(latitude, longitude, Double.valueOf(scenicModel.latitude), Double.valueOf(scenicModel.longitude)) < distance_radius;
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps its own reference to the list, so a running load can reassign dataList without
     * changing what the RecyclerView shows until onPostExecute swaps items.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        ArrayList<ScenicModel> items;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            items = dataList;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.scenic_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // binds the data to the views in each row
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // items is swapped on the UI thread together with notifyDataSetChanged.
            final ScenicModel appInfo = items.get(position);

            // item click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model travels as an extra. The icon and the favorite box are paired with
                    // the names "images" and "btn_favorite" for the shared-element transition.
                    Intent intent = new Intent(getActivity(), ScenicContentFragment.class);

                    intent.putExtra("model", appInfo);
                    ActivityOptionsCompat activityOptionsCompat =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                    new Pair<View, String>(holder.icon, "images"),
                                    new Pair<View, String>(holder.favorites, "btn_favorite")
                            );
                    startActivity(intent, activityOptionsCompat.toBundle());

                }
            });

            // Only the first thumbnail is used. With no thumbnails the default image is set, and
            // with no network the loader is not called at all.
            List<String> imgList = Utils.getImage(getActivity(), appInfo.data_id, "Scenic", "thumbnail");
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(getActivity())) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                // A load that completes with no bitmap falls back to the default
                                // image.
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                            }
                        }
                    });
                }
            } else {
                holder.icon.setImageResource(R.drawable.not_found_default);
            }

            // info
            holder.title.setText(appInfo.name);

            // distance
            if (getLocation() != null) {
                holder.distance.setVisibility(View.VISIBLE);

                double totalkm = Utils.getDistance(getLocation().getLatitude(), getLocation().getLongitude(),
                        Double.valueOf(appInfo.latitude), Double.valueOf(appInfo.longitude));
                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance;
                // Values above 1000 are divided by 1000 and labelled km. "###.#" keeps at most one
                // decimal: 2345 becomes "2.3 km", 850 becomes "850 m" and 12.34 becomes "12.3 m".
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                } else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }
                holder.distance.setText(distance);
            } else {
                holder.distance.setVisibility(View.GONE);
            }

            // Rows are recycled, so the field is shown again when the spot has an opening time.
            if (appInfo.open_time != null) {
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }


            // favorites
            String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Scenic");
            // The box is checked when any Favorites row matches this data_id under Scenic.
            // setChecked does not fire the click listener attached below, so setting the state
            // here writes nothing.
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
                    // isChecked already reflects the new state when the click arrives. Checking
                    // inserts one row, and unchecking deletes the Scenic row for this data_id.
                    if (holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);
                        String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Scenic\")", appInfo.data_id);
                        db.execSQL(sql);
                    } else {
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);
                        db.delete("Favorites", String.format("data_id = %d AND table_name = ?", appInfo.data_id), new String[]{"Scenic"});
                    }
                    Utils.showToast(getActivity(), mes);
                }
            });

            // The badge and review count come from the first Tripadvisor row for this data_id.
            // With no row, or an empty rating_image_url, the block is set INVISIBLE, which keeps
            // its space in the row.
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Scenic'", appInfo.data_id), null);

            if (tripadvisor_cursor.getCount() != 0) {
                tripadvisor_cursor.moveToFirst();


                String rate_img = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));

                if (rate_img == null || rate_img.equals("")) {
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                    layout.setVisibility(View.INVISIBLE);
                } else {

                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                    layout.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(rate_img, holder.rate, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            }
                        }
                    });

                    // num_reviews fills the tripadvisor_link format string.
                    holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("web_url"));
                }


            } else {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                layout.setVisibility(View.INVISIBLE);
            }
            // Both cursors are closed within the bind, so nothing is held between rows.
            tripadvisor_cursor.close();

        }

        // total number of rows
        @Override
        public int getItemCount() {
            // Counts the list that onPostExecute handed over, not the field a running load may be
            // reassigning.
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            ImageView rate;
            TextView opentime;
            TextView link;
            CheckBox favorites;
            /**
             * The row root, through which the Tripadvisor layout is looked up during binding.
             */
            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.scenic_list_img);
                title = (TextView) v.findViewById(R.id.scenic_list_title);
                distance = (TextView) v.findViewById(R.id.scenic_list_distance);
                rate = (ImageView) v.findViewById(R.id.scenic_list_rate);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                link = (TextView) v.findViewById(R.id.scenic_list_link);
                favorites = (CheckBox) v.findViewById(R.id.scenic_list_favorite);
                itemView = v;

            }
        }
    }

    /**
     * One load: initList runs off the UI thread using the current keyword, sort and filter fields,
     * and onPostExecute publishes the result on the UI thread. The string parameter and result are
     * not used.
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
            // A load replaced by a newer one drops its result; only the newest reaches the list.
            if (async != this) return;

            // An empty result still replaces the shown list after the toast.
            if (dataList.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            }

            // The first publish after a view is created builds the adapter, which picks up
            // dataList in its constructor. Later publishes swap items and refresh.
            if (listAdapter == null) {
                listAdapter = new ListAdapter(getActivity());
                // use a linear layout manager
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.items = dataList;
                listAdapter.notifyDataSetChanged();
            }

            // Enables the sort and filter buttons from now on.
            isInitFinish = true;
        }
    }

}
