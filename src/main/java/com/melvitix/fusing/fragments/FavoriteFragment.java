/*
 * Shows the user's saved favorites as a scrollable list, in an activity that loads its rows off
 * the main thread and binds them through an inner RecyclerView adapter. onCreate sets up the
 * toolbar, database handle and map button, then starts StartAsync. StartAsync fills dataList with
 * favorites ordered by distance, and its onPostExecute attaches ListAdapter. Each bound row reads
 * and writes the Favorites table through the shared db handle and opens a detail screen chosen by
 * the row's table name. It also loads its thumbnail and rating image through the shared
 * ImageLoader.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.FavoriteModel;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.model.TrafficModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteFragment extends BaseActivity {

    RecyclerView recyclerView;
    StartAsync async;
    /**
     * Comes from getDatabase after initDatabase has run, and is shared by the adapter for the
     * Favorites and Tripadvisor queries and for the insert or delete on checkbox clicks.
     */
    SQLiteDatabase db;
    ListAdapter listAdapter;
    ArrayList<TrafficModel.UBikeModel> list;
    /**
     * Each map holds a FavoriteModel under "Item" and a distance under "ItemDistance". StartAsync
     * assigns it on a background thread, and the adapter reads it only after onPostExecute has
     * attached the adapter.
     */
    ArrayList<HashMap<String,Object>> dataList;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location,"我的收藏");

        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title","我的蒐藏列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("我的蒐藏",params);

        initLoction();
        ImageButton map = (ImageButton)findViewById(R.id.btn_location);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavoriteFragment.this, MapAllFragment.class);
                intent.putExtra("nav_title","我的收藏地圖");
                intent.putExtra("type","5");
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        // No adapter is attached before the task finishes, so the list stays blank until
        // onPostExecute runs.
        async = new StartAsync();
        async.execute("");
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>{
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.favorite_list_item,parent,false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Declared final so the click listeners below capture this row's model rather than
            // looking it up again by position later.
            final FavoriteModel appInfo = (FavoriteModel)dataList.get(position).get("Item");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    String name;
                    // Picks the detail screen by table_name. "Scenic" and "Shop" have their own
                    // screens, and every other value goes to the stay screen. The full model is
                    // fetched by data_id and passed as the "model" extra, and its name is logged
                    // as the analytics page before the screen opens.
                    if(appInfo.table_name.equals("Scenic")) {
                        intent.setClass(FavoriteFragment.this,ScenicContentFragment.class);
                        ScenicModel model = ScenicModel.getModel(appInfo.data_id);
                        name = model.name;
                        intent.putExtra("model",model);
                    }
                    else if(appInfo.table_name.equals("Shop")) {
                        intent.setClass(FavoriteFragment.this,ShopContentFragment.class);
                        ShopModel model = ShopModel.getModel(appInfo.data_id);
                        name = model.name;
                        intent.putExtra("model",model);
                    }
                    else {
                        intent.setClass(FavoriteFragment.this,StayContentFragment.class);
                        StayModel model = StayModel.getModel(appInfo.data_id);
                        name = model.name;                        intent.putExtra("model",model);
                    }

                    Bundle params = new Bundle();
                    params.putString("page",name);
                    GlobalVariable.mFirebaseAnalytics.logEvent("我的蒐藏",params);

                    startActivity(intent);
                }
            });

            //Set image to imageview
            holder.icon.setImageResource(R.drawable.not_found_list_default);
            // The placeholder is already set. The first thumbnail URL is loaded only when online,
            // so with no URL or no connection the placeholder stays.
            List<String> imgList = Utils.getImage(FavoriteFragment.this,appInfo.data_id,appInfo.table_name, "thumbnailProp");
            if(imgList.size() > 0)
            {
                String imgUrl = imgList.get(0);
                if(Utils.checkInternet(FavoriteFragment.this))
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView)view;
                            // A failed load gives a null bitmap, so the placeholder is put back; a
                            // loaded bitmap is faded in over 500 ms.
                            if(loadedImage != null)
                                FadeInBitmapDisplayer.animate(imageView,500);
                            else
                                imageView.setImageDrawable(FavoriteFragment.this.getResources().getDrawable(R.drawable.not_found_list_default));
                        }
                    });
            }

            holder.title.setText(appInfo.name);

            // The label shows only when a location is known. When no location is known the list
            // was ordered from default coordinates, and the label is hidden.
            if(getLocation()!=null) {
                holder.distance.setVisibility(View.VISIBLE);
                // The value goes through its string form, so any numeric type stored under
                // "ItemDistance" parses, and it is treated as metres. Above 1000 it is shown in km
                // with at most one decimal, so 1534 gives "1.5 km". Exactly 1000 stays "1000 m",
                // and 850 gives "850 m".
                double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance = "";
                if(totalkm>1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                }
                else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }

                holder.distance.setText(distance);

            }
            else
                holder.distance.setVisibility(View.GONE);

            // A null open time hides the label; a non-null one shows it with the text.
            if(appInfo.open_time != null)
            {
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            }
            else
                holder.opentime.setVisibility(View.GONE);

            // The checkbox reflects whether a matching Favorites row still exists. An item
            // unfavorited earlier on this screen therefore shows unchecked instead of leaving the
            // list.
            String sql = String.format(
                    "SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'",
                    appInfo.data_id, appInfo.table_name
            );
            Cursor cursor = db.rawQuery(sql,null);
            if(cursor.getCount() != 0)
            {
                holder.favorites.setChecked(true);
            }
            else
                holder.favorites.setChecked(false);
            cursor.close();

            holder.favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mes;
                    // By the time onClick runs the CheckBox has already toggled, so isChecked is
                    // the new state. Checked inserts a Favorites row; unchecked deletes every row
                    // matching data_id and table_name. dataList is left as it is, so the row stays
                    // in the list either way.
                    if(holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite),appInfo.name);

                        db.execSQL(
                                "INSERT INTO Favorites (data_id,table_name) VALUES (?, ?)",
                                new Object[]{appInfo.data_id, appInfo.table_name}
                        );
                    }else {
                        mes = String.format(getString(R.string.remove_favorite),appInfo.name);
                        db.delete("Favorites", "data_id = ? AND table_name = ?",
                                new String[]{String.valueOf(appInfo.data_id), appInfo.table_name});
                    }
                    Utils.showToast(FavoriteFragment.this,mes);
                }
            });
            //Add TripAdvisor
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like ?",appInfo.data_id),new String[]{appInfo.table_name});
            // The query matches this data_id with the favorite's own table_name. The rating block
            // is shown only when online and a row exists with a non-empty rating_image_url, and
            // the review count is filled into tripadvisor_link.
            // When offline, the block is hidden.
            if(Utils.checkInternet(FavoriteFragment.this)) {
                if (tripadvisor_cursor.getCount() != 0) {
                    tripadvisor_cursor.moveToFirst();
                    String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    if (imgUrl != null && !imgUrl.equals("")) {
                        ((LinearLayout) holder.itemView.findViewById(R.id.favorite_list_tripadvisor_layout)).setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if(loadedImage != null)
                                    FadeInBitmapDisplayer.animate(imageView,500);
                                else
                                    imageView.setImageDrawable(FavoriteFragment.this.getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        });
                        holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    } else {
                        ((LinearLayout) holder.itemView.findViewById(R.id.favorite_list_tripadvisor_layout)).setVisibility(View.GONE);
                    }
                } else {
                    ((LinearLayout) holder.itemView.findViewById(R.id.favorite_list_tripadvisor_layout)).setVisibility(View.GONE);
                }
            } else {
                ((LinearLayout) holder.itemView.findViewById(R.id.favorite_list_tripadvisor_layout)).setVisibility(View.GONE);
            }

            // Closed on every path, including offline, when the cursor was never read.
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            // The adapter is created only after doInBackground has assigned dataList, so this
            // counts the loaded rows.
            return dataList.size();
        }

        /**
         * ViewHolder為自行繼承的class
         * 其功能是取得每個item的View，來做後續操作
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView distance;
            ImageView rate;
            TextView link;
            CheckBox favorites;
            TextView opentime;
            /**
             * Holds the same inflated view as the base class field; bind code looks up the
             * Tripadvisor layout through it on each bind.
             */
            View itemView;

            /**
             * Each child view is found once here, so binding does not repeat findViewById for
             * them.
             */
            public ViewHolder(View v) {
                super(v);
                icon = (ImageView)v.findViewById(R.id.favorite_list_img);
                title = (TextView)v.findViewById(R.id.favorite_list_title);
                distance = (TextView)v.findViewById(R.id.favorite_list_distance);
                rate = (ImageView)v.findViewById(R.id.favorite_list_rate);
                link = (TextView)v.findViewById(R.id.favorite_list_link);
                favorites = (CheckBox)v.findViewById(R.id.favorite_list_favorite);
                opentime = (TextView) v.findViewById(R.id.list_opentime);
                itemView = v;
            }
        }
    }

    public class StartAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, so it only assigns dataList and touches no views. Rows are
            // ordered from the current location, or from GlobalVariable's default coordinates when
            // none is known.
            if(getLocation() != null)
                dataList = FavoriteModel.getListByDistance(FavoriteFragment.this,getLocation());
            else
                dataList = FavoriteModel.getListByDistance(FavoriteFragment.this,GlobalVariable.default_latitude,GlobalVariable.default_longitude);


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread. An empty result only shows a toast and attaches nothing.
            // Otherwise the first run creates the adapter with a vertical LinearLayoutManager, and
            // a later run only notifies the existing adapter.
            if(dataList.size() == 0)
            {
                Toast.makeText(FavoriteFragment.this,R.string.error_empty_data,Toast.LENGTH_SHORT).show();
            }else {
                if(listAdapter == null) {
                    listAdapter = new ListAdapter(FavoriteFragment.this);
                    /* Create a new LinearLayoutManager with vertical orientation */
                    LinearLayoutManager layoutManager = new LinearLayoutManager(FavoriteFragment.this);
                    /* Attach the layout manager to the recycler view */
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);
                }else
                    listAdapter.notifyDataSetChanged();
            }
        }
    }

}
