/*
 * Lists accommodation entries near a latitude and longitude taken from the launching intent, in an
 * activity despite its name. onCreate sets up the toolbar, the database and an analytics event,
 * then runs StartAsync, which fills dataList off the main thread through
 * StayModel.getListByDistance. onPostExecute creates ListAdapter only after dataList is filled,
 * because the adapter reads that list directly. Each bound row shows the entry's thumbnail,
 * formatted distance, opening time, a favourite checkbox backed by the Favorites table and an
 * optional Tripadvisor rating from the Tripadvisor table. The adapter queries the shared db handle
 * on the main thread.
 */
package com.melvitix.fusing.navarea;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.fragments.StayContentFragment;
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state shared by the adapter and the loader task: the open database, the list data and
 * the adapter, which stays null until the first non-empty load.
 */
public class NearStayFragment extends BaseActivity {
    private ImageLoader imageLoader = ImageLoader.getInstance();

    SQLiteDatabase db;
    RecyclerView recyclerView;
    ListAdapter listAdapter;

    /**
     * Each map carries a StayModel under "Item" and its numeric distance under "ItemDistance"; the
     * adapter reads both keys for every row.
     */
    ArrayList<HashMap<String, Object>> dataList;

    StartAsync async;

    /**
     * Rebinding visible rows on return re-reads the Favorites table, so favourite changes made on
     * the detail screen show here; before the first load the adapter is null and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "來住一晚");
        initDatabase();
        // The handle is kept for the adapter, which queries and writes Favorites and reads
        // Tripadvisor on every bind and checkbox click.
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        // The area name comes from a static field of ScenicGroupContentFragment, so it reflects
        // whatever that class last stored.
        params.putString("title", String.format("來住一晚-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The loader is started with -1 and an empty keyword, and these are passed unchanged to
        // getListByDistance.
        async = new StartAsync(-1, "");
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Runs on the background thread inside StartAsync; when the intent lacks latitude or longitude
     * extras, the GlobalVariable defaults are used, and 30 is passed as the last argument.
     */
    public void initList(int category_id, String keyword) {
        dataList = StayModel.getListByDistance(this, getString(R.string.language), getIntent().getDoubleExtra("latitude", GlobalVariable.default_latitude), getIntent().getDoubleExtra("longitude", GlobalVariable.default_longitude), category_id, keyword, 30);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            ImageView rate;
            TextView opentime;
            TextView link;

            CheckBox favorites;

            View itemView;


            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.stay_list_img);
                title = ((TextView) v.findViewById(R.id.stay_list_title));
                distance = ((TextView) v.findViewById(R.id.stay_list_distance));
                rate = (ImageView) v.findViewById(R.id.stay_list_rate);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                link = (TextView) v.findViewById(R.id.stay_list_link);

                favorites = (CheckBox) v.findViewById(R.id.stay_list_favorite);

                itemView = v;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.stay_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Opening the detail screen passes the StayModel itself as the "model" extra, so it
            // must be storable in an Intent.
            final StayModel appInfo = (StayModel) dataList.get(position).get("Item");

            holder.itemView.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NearStayFragment.this, StayContentFragment.class);
                    intent.putExtra("model", appInfo);

                    // The icon and favourite checkbox become shared elements under the names
                    // "images" and "btn_favorite"; the target views need matching transition names
                    // for the animation to pair them.
                    android.support.v4.app.ActivityOptionsCompat activityOptionsCompat = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                            NearStayFragment.this,
                            new android.support.v4.util.Pair<View, String>(holder.icon, "images"),
                            new android.support.v4.util.Pair<View, String>(holder.favorites, "btn_favorite"));
                    startActivity(intent, activityOptionsCompat.toBundle());
                }
            });

            // Only the first thumbnail is used, and no image request is made while offline, so the
            // holder shows the default image.
            imageLoader.cancelDisplayTask(holder.icon);
            // Cancelling the pending load first stops an image requested for a previous row from
            // landing on this recycled holder after the reset.
            holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
            List<String> imgList = Utils.getImage(NearStayFragment.this, appInfo.data_id, "Accommodation", "thumbnailProp");
            if (imgList.size() > 0) {

                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(NearStayFragment.this))
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A load that ends without a bitmap falls back to the default image
                            // instead of leaving the view blank.
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                            }
                        }
                    });
            }

            holder.title.setText(appInfo.name);

            holder.distance.setVisibility(View.VISIBLE);

            double totalkm = 0;
            // ItemDistance must be present and numeric: String.valueOf turns a missing value into
            // the text "null", which parseFloat rejects with NumberFormatException.
            totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
            NumberFormat mFormatter = new DecimalFormat("###.#");
            String distance = "0";
            // The value is treated as metres: 2345 becomes 2.345 and is shown as "2.3 km", while
            // exactly 1000 stays in the other branch as "1000 m" and 850.26 shows as "850.3 m".
            if (totalkm > 1000) {
                distance = String.format("%s km", mFormatter.format(totalkm / 1000));
            } else {
                distance = String.format("%s m", mFormatter.format(totalkm));
            }
            holder.distance.setText(distance);

            // Both branches set visibility, so a recycled holder never keeps the opening time of
            // an earlier entry.
            if (appInfo.open_time != null) {
                holder.opentime.setText(appInfo.open_time);
                holder.opentime.setVisibility(View.VISIBLE);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }
            // Any matching row marks the entry as a favourite; data_id must be an integral type
            // for the %d format.
            String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Stay");
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                holder.favorites.setChecked(true);
            } else {
                holder.favorites.setChecked(false);
            }
            cursor.close();

            holder.favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mes;

                    // By the time this listener runs, the click has already toggled the checkbox,
                    // so checked means the entry was just added and unchecked means it was just
                    // removed.
                    if (holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);

                        String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Stay\")", appInfo.data_id);
                        db.execSQL(sql);
                    } else {
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);

                        // Deleting by data_id and table name removes every matching row,
                        // duplicates included.
                        db.delete("Favorites", String.format("data_id = %d AND table_name = ?", appInfo.data_id), new String[]{"Stay"});
                    }
                    Utils.showToast(NearStayFragment.this, mes);
                }
            });

            // The cursor is opened even when offline so that the single close at the end covers
            // every branch.
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Stay'",appInfo.data_id), null);

            // The rating block is shown only when online, a Tripadvisor row exists and its
            // rating_image_url is non-empty; every other case sets it INVISIBLE, which keeps its
            // space in the layout and clears what a recycled holder showed before.
            if (Utils.checkInternet(NearStayFragment.this)) {

                if (tripadvisor_cursor.getCount() != 0) {
                    tripadvisor_cursor.moveToFirst();

                    String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    if (imgUrl != null && !imgUrl.equals("")) {
                        (holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout)).setVisibility(View.VISIBLE);

                        imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (loadedImage != null) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                } else {
                                    // A failed rating image uses the list-specific default
                                    // drawable, unlike the thumbnail fallback.
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                                }
                            }
                        });

                        // Only the first matching Tripadvisor row is used; its num_reviews value
                        // is formatted into the link text.
                        holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));

                    } else {
                        (holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    (holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                }
            } else {
                (holder.itemView.findViewById(R.id.stay_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
            }
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            // dataList is always set here, because the adapter is created only in onPostExecute
            // after initList has assigned it.
            return dataList.size();
        }
    }

    /**
     * Carries the category and keyword into the background query; the String parameter passed to
     * executeOnExecutor is ignored.
     */
    public class StartAsync extends AsyncTask<String, String, String> {

        int category_id;
        String keyword;

        public StartAsync(int category_id, String keyword) {
            this.category_id = category_id;
            this.keyword = keyword;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Assigns dataList from the worker thread, and onPostExecute reads it afterwards on
            // the main thread.
            initList(category_id, keyword);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // With no results, only a toast appears and no adapter is created, so the list stays
            // empty and onResume has nothing to refresh.
            if (dataList.size() == 0) {
                Toast.makeText(NearStayFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else if (listAdapter == null){
                listAdapter = new ListAdapter(NearStayFragment.this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(NearStayFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(listAdapter);
            } else {
                // This branch runs only when the task completes again after an adapter already
                // exists, and it redraws the rows from the newly assigned list.
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
