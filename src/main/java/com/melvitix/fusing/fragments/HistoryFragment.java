/*
 * Shows a list of history entries, ordered through HistoryModel.getListByDistance, with a
 * thumbnail, distance, opening time and rating for each, and opens the matching detail screen on
 * tap. onCreate sets up the database and location, then starts StartAsync. StartAsync does the
 * lookup in the background and puts the result into the shared dataList field. The single
 * ListAdapter reads that field on every bind, so a later run only needs to replace dataList and
 * notify the adapter. When the network comes back, onNetworkConnectionChanged starts a new task,
 * and onDestroy cancels whatever task is still running.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.HistoryModel;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.model.TrafficModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    /**
     * One shared loader is used for both the thumbnail and the rating image of every row.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    StartAsync async;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    /**
     * Each element is a map holding the HistoryModel under "Item" and its distance under
     * "ItemDistance"; the adapter reads both keys by position.
     */
    ArrayList<HashMap<String, Object>> dataList;

    ArrayList<TrafficModel.UBikeModel> list;

    /**
     * Opened in onCreate and used directly on the UI thread during binding, for the Favorites and
     * Tripadvisor lookups.
     */
    SQLiteDatabase db;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // AsyncTask does not call onPostExecute on a cancelled task, so cancelling here stops a
        // late result from touching the toast, adapter or RecyclerView after destroy.
        if (async != null)
            async.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each reconnect cancels the previous task before starting a fresh one, so only the latest
        // task needs cancelling here or in onDestroy.
        if (isConnected) {
            if (async != null)
                async.cancel(true);
            async = new StartAsync();
            async.execute("");
        }
        else {
            if (async != null)
                async.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, "最近看過的");
        // initDatabase must run before getDatabase, because db is used by every bind.
        initDatabase();
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "最近看過的");
        GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);

        // Registering here is what lets a restored connection trigger a fresh load through
        // onNetworkConnectionChanged.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        // Location setup comes before the first task, because doInBackground calls getLocation()
        // and falls back to the GlobalVariable defaults only when it returns null.
        initLoction();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        async = new StartAsync();
        async.execute("");
    }

    /**
     * Only the result field is written off the UI thread; dataList and the adapter are touched
     * only in onPostExecute, which runs on the UI thread.
     */
    public class StartAsync extends AsyncTask<String, String, String> {
        ArrayList<HashMap<String, Object>> result;

        @Override
        protected String doInBackground(String... params) {
            // getLocation() is called twice, so the null check and the lookup could see different
            // values if the location changes in between.
            if (getLocation() != null) {
                result = HistoryModel.getListByDistance(HistoryFragment.this, getLocation());
            }
            else {
                result = HistoryModel.getListByDistance(HistoryFragment.this, GlobalVariable.default_latitude, GlobalVariable.default_longitude);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Swapping the outer field is enough for an existing adapter, because getItemCount and
            // onBindViewHolder read dataList rather than a private copy.
            dataList = result;

            // dataList is assigned from the task's result here on every run, so it is not null; an
            // empty result shows a toast and refreshes any existing adapter.
            if (dataList.size() == 0) {
                Toast.makeText(HistoryFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
            else {
                if (listAdapter == null) {
                    // The adapter and layout manager are created only on the first non-empty
                    // result; an empty first result leaves the RecyclerView without an adapter
                    // until a later run returns data.
                    listAdapter = new ListAdapter(HistoryFragment.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(HistoryFragment.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds no list of its own; it binds rows from the enclosing activity's dataList and queries
     * the same db.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v = mInflater.inflate(R.layout.history_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The cast assumes every "Item" value is a HistoryModel, and table_name must be
            // non-null for the click handler's equals calls.
            final HistoryModel appInfo = (HistoryModel) dataList.get(position).get("Item");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The detail model is loaded at tap time from data_id. Any table_name other
                    // than "Scenic" or "Shop" goes to StayContentFragment, so an unknown table is
                    // treated as a stay.
                    if (appInfo.table_name.equals("Scenic")) {
                        intent.setClass(HistoryFragment.this, ScenicContentFragment.class);
                        ScenicModel model = ScenicModel.getModel(appInfo.data_id);
                        intent.putExtra("model", model);
                    }
                    else if (appInfo.table_name.equals("Shop")) {
                        intent.setClass(HistoryFragment.this, ShopContentFragment.class);
                        ShopModel model = ShopModel.getModel(appInfo.data_id);
                        intent.putExtra("model", model);
                    }
                    else {
                        intent.setClass(HistoryFragment.this, StayContentFragment.class);
                        StayModel model = StayModel.getModel(appInfo.data_id);
                        intent.putExtra("model", model);
                    }

                    startActivity(intent);
                }
            });

            // The placeholder is set first, so a recycled row never shows the previous item's
            // thumbnail while a new one loads or when none is loaded.
            holder.icon.setImageResource(R.drawable.not_found);

            List<String> imgList = Utils.getImage(HistoryFragment.this, appInfo.data_id, appInfo.table_name, "thumbnailProp");
            String imgUrl;
            // Only the first "thumbnailProp" image is used; with an empty list or no connection
            // the placeholder stays.
            if (imgList.size() > 0) {
                imgUrl = imgList.get(0);
                if (Utils.checkInternet(HistoryFragment.this)) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (null != loadedImage) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        }
                    });
                }
            }

            holder.title.setText(appInfo.name);
            // Distance is shown only when a real location exists. With the default coordinates,
            // the stored distance is hidden rather than shown as if measured from the user.
            if (getLocation() != null) {
                holder.distance.setVisibility(View.VISIBLE);
                // The value goes through String.valueOf and Float.parseFloat, so any numeric type
                // stored under "ItemDistance" works; a missing key gives "null" and a
                // NumberFormatException.
                double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
                String distance;
                NumberFormat mFormatter = new DecimalFormat("###.#");
                // Values above 1000 are divided into kilometres. For example, 1534 gives "1.5 km"
                // (HALF_EVEN rounding to one decimal), 2000 gives "2 km" because "###.#" drops a
                // trailing zero, and exactly 1000 stays "1000 m".
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                }
                else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }
                holder.distance.setText(distance);
            }
            else {
                holder.distance.setVisibility(View.GONE);
            }
            // Visibility is set in both branches so a recycled row does not keep another item's
            // opening time.
            if (appInfo.open_time != null) {
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }

            String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Shop");
            Cursor cursor = db.rawQuery(sql, null);
            cursor.close();

            // The rating lookup is made against the row's own table_name.
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like ?", appInfo.data_id), new String[]{appInfo.table_name});
            // With no connection the rating layout is hidden, so a recycled row does not keep the
            // previous row's rating.
            if (Utils.checkInternet(HistoryFragment.this) == true) {
                // Only the first matching Tripadvisor row is read; the layout is shown only when
                // that row has a non-empty rating_image_url.
                if (tripadvisor_cursor.getCount() != 0) {
                    tripadvisor_cursor.moveToFirst();
                    imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    // imgUrl is reused here for the rating image; the thumbnail request has
                    // already been started with its own value.
                    if (imgUrl != null && !imgUrl.equals("")) {
                        ((LinearLayout) holder.itemView.findViewById(R.id.history_list_tripadvisor_layout)).setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (null != loadedImage) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                } else {
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                                }
                            }
                        });
                        // The num_reviews count is put into the tripadvisor_link string resource
                        // as its format argument.
                        holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    } else {
                        ((LinearLayout) holder.itemView.findViewById(R.id.history_list_tripadvisor_layout)).setVisibility(View.GONE);
                    }
                } else {
                    ((LinearLayout) holder.itemView.findViewById(R.id.history_list_tripadvisor_layout)).setVisibility(View.GONE);
                }
            }
            else {
                ((LinearLayout) holder.itemView.findViewById(R.id.history_list_tripadvisor_layout)).setVisibility(View.GONE);
            }
            // The cursor is closed on every path, after all column reads are done.
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            // Called only after onPostExecute has set dataList, because the adapter is first
            // attached there.
            return dataList.size();
        }

        /**
         * Views are looked up once per inflated row. The rating layout is not cached and is found
         * again on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            ImageView rate;
            TextView link;
            TextView opentime;

            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.history_list_img);
                title = (TextView) v.findViewById(R.id.history_list_title);
                distance = (TextView) v.findViewById(R.id.history_list_distance);
                rate = (ImageView) v.findViewById(R.id.history_list_rate);
                link = (TextView) v.findViewById(R.id.history_list_link);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                itemView = v;
            }
        }
    }
}
