/*
 * Lists coupons with their image, title, validity dates, shop and distance, and opens a coupon's
 * detail screen with a shared-element transition. Loading is driven by the network callback: each
 * connected event restarts StartAsync, which picks a position source, fetches coupons off the UI
 * thread and hands them to the list field read by ListAdapter. onDestroy cancels a running load,
 * and images are requested through the shared ImageLoader only while a connection is present.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.fragments.CouponContentFragment;
import com.melvitix.fusing.model.CouponModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class NearCouponFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    StartAsync async;
    ArrayList<CouponModel> list;
    RecyclerView recyclerView;
    SQLiteDatabase db;
    ListAdapter listAdapter;
    /**
     * ImageLoader.getInstance returns one shared loader, so its cache and configuration are common
     * to every screen using it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late result from reaching onPostExecute after the activity is gone.
        if (async != null) {
            async.cancel(true);
        }
    }

    /**
     * This is the only place a load starts: each time the network reports connected, any earlier
     * task is cancelled before a new task replaces the reference.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(isConnected) {
            if (async != null) {
                async.cancel(true);
            }
            async = new StartAsync();
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }else {
            // On disconnect the load is only cancelled; rows already shown stay on screen.
            if (async != null) {
                async.cancel(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "附近優惠");
        // Location and database setup finish before any load can start, since loading only begins
        // from the network callback registered below.
        initLoction();
        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", String.format("附近優惠-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    public class StartAsync extends AsyncTask<String, String, String> {

        /**
         * Filled on the background thread and copied to list only in onPostExecute.
         */
        ArrayList<CouponModel> result;

        @Override
        protected String doInBackground(String... params) {

            // Position source in priority order: the point extra, then the current location, then
            // none. The extra is split on commas and needs at least two parts; 25.03,121.56 gives
            // point[0] 25.03 and point[1] 121.56.
            if (getIntent().getStringExtra("point") != null) {
                String[] point = getIntent().getStringExtra("point").split(",");
                result = CouponModel.GetList(NearCouponFragment.this, point[0], point[1]);
            } else if(getLocation() != null) {
                result = CouponModel.GetList(NearCouponFragment.this, getLocation(), "");
            } else{
                result = CouponModel.GetList(NearCouponFragment.this, "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Replacing the field and then notifying is how both the empty and the filled case
            // reach the screen.
            list = result;
            if (list.size() == 0) {
                Toast.makeText(NearCouponFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
                // An empty result still notifies an existing adapter, so rows from an earlier load
                // are cleared instead of lingering.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else if (listAdapter == null) {
                listAdapter = new ListAdapter(NearCouponFragment.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(NearCouponFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);

            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView date;
            TextView distance;
            TextView shopName;
            /**
             * Holds the same view as RecyclerView.ViewHolder's own itemView, which this field
             * hides.
             */
            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.coupon_list_img);
                title = (TextView) v.findViewById(R.id.coupon_list_title);
                date = (TextView) v.findViewById(R.id.coupon_list_date);
                distance = (TextView) v.findViewById(R.id.coupon_list_distance);
                shopName = (TextView) v.findViewById(R.id.coupon_list_shopname);
                itemView = v;
            }
        }

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.coupon_list_item, parent, false);
            ListAdapter.ViewHolder vh = new ListAdapter.ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(final ListAdapter.ViewHolder holder, int position) {

            final CouponModel appInfo = list.get(position);

            // Set item click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NearCouponFragment.this, CouponContentFragment.class);
                    intent.putExtra("model", appInfo);
                    // The icon is paired with the transition name images, which the coupon screen
                    // has to use for the shared-element animation to match.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(NearCouponFragment.this, new Pair<View, String>(holder.icon, "images"));
                    startActivity(intent, activityOptionsCompat.toBundle());
                }
            });

            // Set item view
            final List<String> imgList = new ArrayList<>();
            // The list only ever holds the cover, so the size check below passes and the cover is
            // the one image loaded.
            imgList.add(appInfo.cover);

            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                // Without a connection no request is made and the recycled icon keeps whatever it
                // last showed.
                if (Utils.checkInternet(NearCouponFragment.this)) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A loaded bitmap fades in over 500 ms; a null one is replaced by the
                            // default not-found drawable.
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                            }
                        }
                    });
                }
            }

            holder.title.setText(appInfo.title);

            // A date_begin holding the text null means no range, so the posting date is shown;
            // otherwise begin and end are joined as begin~end.
            if (appInfo.date_begin.equals("null")) {
                holder.date.setText(appInfo.date_posted);
            } else {
                holder.date.setText(String.format("%s~%s", appInfo.date_begin, appInfo.date_end));
            }


            holder.distance.setVisibility(View.VISIBLE);

            // The distance comes ready on the model rather than from the current location, and is
            // formatted like the point list: 2360 becomes 2.4 km and 640 stays 640 m.
            double totalkm = appInfo.distance;

            NumberFormat mFormatter = new DecimalFormat("###.#");

            String distance;

            if (totalkm > 1000) {
                distance = String.format("%s km", mFormatter.format(totalkm / 1000));
            } else {
                distance = String.format("%s m", mFormatter.format(totalkm));
            }
            holder.distance.setText(distance);

            holder.shopName.setText(appInfo.shop_name);

        }

        @Override
        public int getItemCount() {
            // Only called once the adapter is attached in onPostExecute, after list has been set.
            return list.size();
        }

    }
}
