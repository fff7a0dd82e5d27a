/*
 * Searchable coupon list that loads CouponModel lists in the background and shows them in a
 * RecyclerView. Submitting a query, clearing the search text or regaining the network each start a
 * new StartAsync with the current keyword. That task queries by location when the base class has
 * one, and by keyword alone when it does not. The finished task replaces the shared list field,
 * then either shows an empty-data toast or installs a fresh ListAdapter that reads that same list
 * for every row. Tapping a row opens CouponContentFragment with the row's model and a
 * shared-element transition on its image.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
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

/*****************************************************************
 * 優惠情報
 *****************************************************************/

public class CouponFragment extends BaseFragment implements ConnectivityReceiver.OnNetworkStateChangeListener {

    /**
     * Shared singleton loader used for every row image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    SearchView searchView;
    ListAdapter listAdapter;
    RecyclerView recyclerView;
    ArrayList<CouponModel> list;
    SQLiteDatabase db;

    /**
     * Search text read by StartAsync. It starts empty, and clearing the search box sets it back to
     * empty.
     */
    String keyword = "";

    public CouponFragment() {
        setTitle("優惠");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reconnecting always starts a fresh load on the serial executor, so results arrive in the
     * same order as searches.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // A load still running is cancelled first, so its onPostExecute never applies an older
            // result.
            if (async != null) async.cancel(true);
            async = new StartAsync();
            async.execute("");
        } else {
            if (async != null) async.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling skips onPostExecute for a load that finishes after the fragment is destroyed.
        if (async != null) async.cancel(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        Bundle params = new Bundle();
        params.putString("title", "優惠列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("優惠情報", params);

        // Location setup starts here, before the view exists and before any search can start a
        // load.
        initLoction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout_search_bar, container, false);

        searchView = (SearchView) view.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");
        ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // doInBackground reads keyword, so it is set before the task starts. Returning
                // false lets SearchView also run its own submit handling.
                keyword = s;

                searchView.clearFocus();

                // The field is overwritten with the new task, so later cancel calls reach only
                // this newest task.
                async = new StartAsync();
                async.execute("");

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only an emptied box reloads, which brings back the unfiltered list. Typing
                // ordinary text starts nothing until submit.
                if (s.equals("")) {
                    keyword = s;

                    searchView.clearFocus();

                    async = new StartAsync();
                    async.execute("");
                }

                return false;
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        return view;
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater  = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.coupon_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Rows index into the shared list field, which each finished StartAsync replaces.
            final CouponModel appInfo = list.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), CouponContentFragment.class);
                    intent.putExtra("model", appInfo);
                    // The row icon is the shared element named "images" for the transition into
                    // the detail screen.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), new Pair<View, String>(holder.icon, "images"));
                    startActivity(intent, activityOptionsCompat.toBundle());
                }
            });

            List<String> imgList = new ArrayList<>();
            imgList.add(appInfo.cover);

            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                // The image is requested only when Utils.checkInternet reports a connection.
                // Otherwise the icon view is left as it is.
                if (Utils.checkInternet(getActivity())) {
                    imageLoader.displayImage(imgUrl, holder.icon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            // A load that completes without a bitmap shows the not-found drawable.
                            // A real bitmap fades in over 500 ms.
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

            // Same date rule as the detail screen: the text "null" as the start date means the
            // posted date is shown.
            if( appInfo.date_begin.equals("null") ) {
                holder.date.setText(appInfo.date_posted);
            } else {
                holder.date.setText( String.format("%s~%s", appInfo.date_begin, appInfo.date_end) );
            }

            holder.distance.setVisibility(View.VISIBLE);
            // distance is treated as metres. Values above 1000 show in km with at most one
            // decimal, so 2345 gives "2.3 km", while exactly 1000 gives "1000 m" and 850 gives
            // "850 m".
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
            // Reads the current list, so the list must be set before the adapter is attached. Only
            // a non-empty result creates an adapter.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            View itemView;
            ImageView icon;
            TextView title, date, distance, shopName;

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
    }

    /**
     * Latest load task. It is replaced on each search or reconnect and cancelled on disconnect and
     * on destroy.
     */
    private StartAsync async;
    class StartAsync extends AsyncTask<String, String, String> {
        private ArrayList<CouponModel> result;

        @Override
        protected String doInBackground(String... params) {

            // getLocation is called once to test it and again to pass it. With no location, the
            // keyword-only overload is used.
            if (getLocation() != null)
                result = CouponModel.GetList(getActivity(), getLocation(), keyword);
            else
                result = CouponModel.GetList(getActivity(), keyword);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may have been detached while loading. With no activity, the result is
            // dropped before any view or toast is touched.
            if (getActivity() == null) return;
            list = result;
            // An empty result shows a message and the previous adapter is told its rows are gone.
            if (list.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();

            } else {
                // Every non-empty result installs a new adapter and a new layout manager, so the
                // list starts again from its top.
                listAdapter = new ListAdapter(getActivity());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(listAdapter);
            }
        }
    }
}
