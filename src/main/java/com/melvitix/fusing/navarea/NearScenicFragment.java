/*
 * Shows scenic spots near a location given by the launching Intent as a vertical list, loading
 * rows off the UI thread and binding each with a thumbnail, name, distance, opening hours, a
 * favourite toggle and a Tripadvisor rating. onCreate sets up the toolbar, the database handle and
 * the layout, logs an analytics event and starts StartAsync. StartAsync's doInBackground calls
 * initList to replace dataList, then onPostExecute creates or refreshes ListAdapter on the UI
 * thread. ListAdapter reads the activity's dataList, db and imageLoader directly; each bind
 * queries the Favorites and Tripadvisor tables, and clicking the checkbox writes to Favorites.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.fragments.ScenicContentFragment;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearScenicFragment extends BaseActivity {
    /**
     * Assigned in onCreate before StartAsync starts, so every bind and favourite click finds it
     * set; the adapter uses it only on the UI thread.
     */
    SQLiteDatabase db;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    /**
     * Each entry maps "Item" to a ScenicModel and "ItemDistance" to its distance. initList
     * replaces the whole list, and the adapter reads this field on every call, so
     * notifyDataSetChanged picks up a new list.
     */
    ArrayList<HashMap<String, Object>> dataList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    StartAsync async;
    @Override
    public void onResume() {
        super.onResume();
        // Null until the first non-empty load. Once set, rebinding re-reads each visible row's
        // favourite and rating from db, so the checkboxes match the Favorites table on return to
        // this screen.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "好玩景點");

        initDatabase();
        // set db
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        // Log the analytics event.
        Bundle bundle = new Bundle();
        // areaName is a static field of ScenicGroupContentFragment read at creation, so the event
        // title uses whatever area it holds at that moment.
        bundle.putString("title", String.format("好玩景點-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", bundle);

        recyclerView = findViewById(R.id.recyclerview);

        // The first load passes -1 and an empty keyword straight through to initList.
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the shared serial executor.
        async = new StartAsync(-1, "");
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public void initList(int category_id, String keyword) {
        // Runs on StartAsync's worker thread. Latitude and longitude come from the launching
        // Intent's extras and fall back to GlobalVariable's defaults when an extra is missing.
        dataList = ScenicModel.getListByDistance(NearScenicFragment.this, getString(R.string.language),
                getIntent().getDoubleExtra("latitude", GlobalVariable.default_latitude), getIntent().getDoubleExtra("longitude", GlobalVariable.default_longitude), category_id, keyword, 20);
    }

    public class StartAsync extends AsyncTask<String, String, String> {
        int category_id;
        String keyword;

        /**
         * Keeps the filter values so doInBackground can hand them to initList on the worker
         * thread.
         */
        public StartAsync(int category_id, String keyword) {
            this.category_id = category_id;
            this.keyword = keyword;
        }

        @Override
        protected String doInBackground(String... params) {
            initList(category_id, keyword);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after initList. An empty list only shows a toast, without
            // creating or notifying the adapter. The first non-empty list creates the adapter and
            // its layout manager. Later lists only notify the existing adapter.
            if (dataList.size() == 0) {
                Toast.makeText(NearScenicFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else if (listAdapter == null) {
                listAdapter = new ListAdapter(NearScenicFragment.this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(NearScenicFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds no data of its own and reads the outer dataList, db and imageLoader. It is created
     * only after a non-empty load, which is what keeps dataList non-null in its methods.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the item XML's layout params,
            // while RecyclerView still adds the view itself.
            View v = mInflater.inflate(R.layout.scenic_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The cast assumes getListByDistance stored a ScenicModel under "Item".
            final ScenicModel appInfo = (ScenicModel) dataList.get(position).get("Item");
            // Set again on every bind because holders are recycled, and the listener must capture
            // this position's model and views.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NearScenicFragment.this, ScenicContentFragment.class);
                    intent.putExtra("model", appInfo);
                    // The icon and the favourite checkbox become shared elements named "images"
                    // and "btn_favorite"; the opened screen needs views with the same transition
                    // names for the animation to pair them.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(NearScenicFragment.this,
                            new Pair<View, String>(holder.icon, "images"),
                            new Pair<View, String>(holder.favorites, "btn_favorite"));
                    startActivity(intent, options.toBundle());
                }
            });

            // 圖片
            List<String> imgList = Utils.getImage(NearScenicFragment.this, appInfo.data_id, "Scenic", "thumbnail");
            // Only the first thumbnail is used, and only when online; with no image or no
            // connection, no request is made for the icon.
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(NearScenicFragment.this)) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A null bitmap on completion falls back to the not-found drawable;
                            // otherwise the image fades in over 500 ms.
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(NearScenicFragment.this.getResources().getDrawable(R.drawable.not_found_default));
                            }
                        }
                    });
                }

            }

            // 館名
            holder.title.setText(appInfo.name);

            // 距離
            holder.distance.setVisibility(View.VISIBLE);
            // The value is parsed through its string form as a float and treated as metres. Above
            // 1000 it is divided by 1000: 1534.6 gives "1.5 km", 2000 gives "2 km" because the
            // pattern drops a trailing zero, 850.26 gives "850.3 m", and exactly 1000 stays "1000
            // m".
            double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
            NumberFormat mFormatter = new DecimalFormat("###.#");
            String distance;
            if (totalkm > 1000) {
                distance = String.format("%s km", mFormatter.format(totalkm / 1000));
            } else {
                distance = String.format("%s m", mFormatter.format(totalkm));
            }
            holder.distance.setText(distance);

            // 開放時間
            if (appInfo.open_time != null) {
                // Both branches set visibility because a recycled holder may carry the previous
                // row's state; GONE also frees the line's space.
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }

            // 處理"喜好按鈕"
            final String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Scenic");
            // A single matching row for this data_id and the Scenic table name is enough to show
            // the item as a favourite.
            final Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                holder.favorites.setChecked(true);
            } else {
                holder.favorites.setChecked(false);
            }
            cursor.close();
            // A CheckBox toggles before onClick runs, so isChecked is already the new state:
            // checked inserts a Favorites row, unchecked deletes the matching rows.
            holder.favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mes;
                    if (holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);
                        final String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Scenic\")", appInfo.data_id);
                        db.execSQL(sql);
                    } else {
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);
                        // The delete filters on data_id and the Scenic table name, so favourites
                        // from other tables that share this id are kept.
                        db.delete("Favorites", String.format("data_id = %d AND table_name = ?",
                                appInfo.data_id), new String[]{"Scenic"});
                    }
                    Utils.showToast(NearScenicFragment.this, mes);
                }
            });

            // tripadvisor
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Scenic'", appInfo.data_id), null);
            // When offline, the Tripadvisor layout is hidden, so a recycled holder does not keep
            // an earlier row's rating.
            if (Utils.checkInternet(NearScenicFragment.this)) {
                // Only the first matching row is read. In SQLite, LIKE without wildcards matches
                // 'Scenic' while ignoring ASCII case.
                if (tripadvisor_cursor.getCount() != 0) {
                    tripadvisor_cursor.moveToFirst();
                    String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    // A null or empty rating URL hides the block. INVISIBLE rather than GONE keeps
                    // its space, so row height does not change.
                    if (imgUrl != null && !imgUrl.equals("")) {
                        ((LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout)).setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (loadedImage != null) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                } else {
                                    imageView.setImageDrawable(NearScenicFragment.this.getResources().getDrawable(R.drawable.not_found_list_default));
                                }
                            }
                        });
                        // num_reviews is read here because the cursor is closed at the end of the
                        // bind; the image callback above does not touch the cursor.
                        holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    } else {
                        ((LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                }
            } else {
                ((LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
            }
            // Each bind opens a new cursor, so it is closed before returning on every path.
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            // Sized from the outer list, so after initList swaps it, a notify call is needed
            // before the new count is used.
            return dataList.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binds do not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title, distance, opentime, link;
            ImageView rate;
            CheckBox favorites;
            /**
             * The same root view as the base class's itemView; binds use it for the row click and
             * to find the Tripadvisor layout.
             */
            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = v.findViewById(R.id.scenic_list_img);
                title = v.findViewById(R.id.scenic_list_title);
                distance = v.findViewById(R.id.scenic_list_distance);
                rate = v.findViewById(R.id.scenic_list_rate);
                opentime = v.findViewById(R.id.list_opentime);
                link = v.findViewById(R.id.scenic_list_link);
                favorites = v.findViewById(R.id.scenic_list_favorite);
                itemView = v;
            }
        }
    }
}
