/*
 * Lists shops near a location from the launching Intent, nearest first as returned by ShopModel,
 * loading rows on a worker thread and binding each with a thumbnail, name, distance, opening
 * hours, a favourite toggle and a Tripadvisor rating. onCreate prepares the toolbar, db and
 * layout, logs an analytics event and starts StartAsync. Its doInBackground fills dataList through
 * initList, and onPostExecute builds or refreshes ListAdapter on the UI thread. ListAdapter binds
 * straight from the activity's dataList and db; its rows store and look up favourites and ratings
 * under the "Shop" table name.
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
import com.melvitix.fusing.fragments.ShopContentFragment;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearShopFragment extends BaseActivity {
    /**
     * Set in onCreate before the load starts; binds and favourite clicks on the UI thread read and
     * write Favorites through it.
     */
    SQLiteDatabase db;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    /**
     * Entries hold a ShopModel under "Item" and its distance under "ItemDistance". The whole list
     * is replaced by initList, and the adapter always reads this field, never a copy.
     */
    ArrayList<HashMap<String, Object>> dataList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    StartAsync async;
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first non-empty load creates the adapter. After that, rebinding
        // refreshes each visible favourite checkbox and rating from db when the screen comes back.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "好吃好買");

        initDatabase();
        // set db
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        // Log the analytics event.
        Bundle bundle = new Bundle();
        // The title pairs the literal label with the static areaName of ScenicGroupContentFragment
        // as it stands when this screen is created.
        bundle.putString("title", String.format("好吃好買-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", bundle);

        recyclerView = findViewById(R.id.recyclerview);

        // The initial load passes -1 and an empty keyword unchanged to initList; the thread pool
        // executor lets the task run alongside other AsyncTasks.
        async = new StartAsync(-1, "");
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public void initList(int category_id, String keyword) {
        // Called from StartAsync's worker thread. Missing latitude or longitude extras fall back
        // to GlobalVariable's default coordinates.
        dataList = ShopModel.getListByDistance(NearShopFragment.this, getString(R.string.language),
                getIntent().getDoubleExtra("latitude", GlobalVariable.default_latitude), getIntent().getDoubleExtra("longitude", GlobalVariable.default_longitude), category_id, keyword, 30);
    }

    public class StartAsync extends AsyncTask<String, String, String> {
        int category_id;
        String keyword;

        /**
         * Stores the filter values for doInBackground, which hands them to initList.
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
            // On the UI thread: an empty result only shows a toast; the first non-empty result
            // builds the adapter and vertical layout manager; any later result notifies the
            // existing adapter so it reads the replaced list.
            if (dataList.size() == 0) {
                Toast.makeText(NearShopFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else if (listAdapter == null) {
                listAdapter = new ListAdapter(NearShopFragment.this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(NearShopFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Depends on the outer activity's dataList, db and imageLoader. Creating it only after a
     * non-empty load guarantees dataList exists when getItemCount runs.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent supplies layout params without attaching, since RecyclerView attaches the
            // returned view itself.
            View v = mInflater.inflate(R.layout.shop_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The cast expects getListByDistance to have put a ShopModel under "Item".
            final ShopModel appInfo = (ShopModel) dataList.get(position).get("Item");
            // Reassigned on each bind, because a recycled holder would otherwise open the model
            // from its previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NearShopFragment.this, ShopContentFragment.class);
                    intent.putExtra("model", appInfo);
                    // Shared-element pairs: the icon as "images" and the checkbox as
                    // "btn_favorite"; ShopContentFragment must use matching transition names for
                    // the animation.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(NearShopFragment.this,
                            new Pair<View, String>(holder.icon, "images"),
                            new Pair<View, String>(holder.favorites, "btn_favorite"));
                    startActivity(intent, options.toBundle());
                }
            });

            // 圖片
            List<String> imgList = Utils.getImage(NearShopFragment.this, appInfo.data_id, "Shop", "thumbnailProp");
            // Requests only the first "thumbnailProp" image, and only with a connection; otherwise
            // nothing is loaded into the icon.
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(NearShopFragment.this)) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A loaded bitmap fades in over 500 ms; a null one is replaced by the
                            // not-found drawable.
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(NearShopFragment.this.getResources().getDrawable(R.drawable.not_found_default));
                            }
                        }
                    });
                }

            }

            // 館名
            holder.title.setText(appInfo.name);

            // 距離
            holder.distance.setVisibility(View.VISIBLE);
            // The value is treated as metres. Over 1000 it is shown in km with one decimal: 2349.8
            // gives "2.3 km". Otherwise it stays in metres: 999.96 gives "1000 m", because the
            // pattern rounds to one decimal and drops the zero.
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
                // Setting visibility on both paths resets recycled holders; GONE collapses the
                // line when there are no hours.
                holder.opentime.setVisibility(View.VISIBLE);
                holder.opentime.setText(appInfo.open_time);
            } else {
                holder.opentime.setVisibility(View.GONE);
            }

            // 處理"喜好按鈕"
            final String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", appInfo.data_id, "Shop");
            // Any row for this data_id with table_name Shop checks the box; a zero count unchecks
            // it.
            final Cursor cursor = db.rawQuery(sql, null);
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
                    // By the time onClick runs the CheckBox has already toggled, so checked means
                    // add a Favorites row and unchecked means remove it.
                    if (holder.favorites.isChecked()) {
                        mes = String.format(getString(R.string.add_favorite), appInfo.name);
                        final String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Shop\")", appInfo.data_id);
                        db.execSQL(sql);
                    } else {
                        mes = String.format(getString(R.string.remove_favorite), appInfo.name);
                        // The delete filters on data_id and table_name, like the lookup.
                        db.delete("Favorites", String.format("data_id = %d AND table_name = ?",
                                appInfo.data_id), new String[]{"Shop"});
                    }
                    Utils.showToast(NearShopFragment.this, mes);
                }
            });

            // tripadvisor
            Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Shop'", appInfo.data_id), null);
            if (Utils.checkInternet(NearShopFragment.this)) {
                // Reads only the first Tripadvisor row. SQLite's LIKE with no wildcards compares
                // 'Shop' without regard to ASCII case.
                if (tripadvisor_cursor.getCount() != 0) {
                    tripadvisor_cursor.moveToFirst();
                    String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    // A null or empty URL makes the block INVISIBLE, which keeps its space and so
                    // keeps row heights equal.
                    if (imgUrl != null && !imgUrl.equals("")) {
                        ((LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout)).setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imgUrl, holder.rate, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageView imageView = (ImageView) view;
                                if (loadedImage != null) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                } else {
                                    imageView.setImageDrawable(NearShopFragment.this.getResources().getDrawable(R.drawable.not_found_list_default));
                                }
                            }
                        });
                        // num_reviews fills the tripadvisor_link format. It is read before the
                        // cursor closes below; the image callback does not use the cursor.
                        holder.link.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    } else {
                        ((LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((LinearLayout) holder.itemView.findViewById(R.id.shop_list_tripadvisor_layout)).setVisibility(View.INVISIBLE);
                }
            }
            // A cursor is opened for every bind, so it is closed here whichever branch ran.
            tripadvisor_cursor.close();
        }

        @Override
        public int getItemCount() {
            // Reflects the current list only after a notify call, since initList swaps the field.
            return dataList.size();
        }

        /**
         * Finds each child view once when the holder is created, instead of on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title, distance, opentime, link;
            ImageView rate;
            CheckBox favorites;
            /**
             * The same root as the base ViewHolder's itemView; used for the row click and to
             * locate the Tripadvisor layout.
             */
            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = v.findViewById(R.id.shop_list_img);
                title = v.findViewById(R.id.shop_list_title);
                distance = v.findViewById(R.id.shop_list_distance);
                rate = v.findViewById(R.id.shop_list_rate);
                opentime = v.findViewById(R.id.list_opentime);
                link = v.findViewById(R.id.shop_list_link);
                favorites = v.findViewById(R.id.shop_list_favorite);
                itemView = v;
            }
        }
    }
}
