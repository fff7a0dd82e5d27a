/*
 * Lists items fetched by ShopmallModel.GetLists and opens an item's url in a browser when it is
 * tapped. Loads are driven only by the network listener registered in onResume: each report of a
 * connection starts a new StartAsync, which fetches on a background thread. Its onPostExecute
 * stores the result in the shared list field, which the ListAdapter reads directly. Losing the
 * connection or stopping the fragment cancels the running load, so its result is never posted.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.model.ShopmallModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShopmallFragment extends BaseFragment implements ConnectivityReceiver.OnNetworkStateChangeListener {
    private StartAsync async;
    ShopmallFragment.ListAdapter listAdapter;
    /**
     * Replaced by each posted load, and read by the adapter for every bind and item count.
     */
    ArrayList<ShopmallModel> list;
    RecyclerView recyclerView;
    SQLiteDatabase db;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ShopmallFragment() {
        setTitle("線上商城");
    }

    /**
     * The listener is set again on every resume. Connectivity callbacks are the only place a load
     * starts, so nothing loads until the receiver reports a connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
    }

    /**
     * Cancelling a running load means its onPostExecute never runs, so no list is applied to a
     * stopped fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (async != null) {
            async.cancel(true);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each connect event cancels the current load and starts another. Losing the connection
        // cancels the current one, so no result is posted.
        if (isConnected) {
            if (async != null) {
                async.cancel(true);
            }
            async = new StartAsync();
            async.execute("");
        } else {
            if (async != null) {
                async.cancel(true);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The RecyclerView gets its adapter only when the first non-empty result posts.
        View view = inflater.inflate(R.layout.list_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        return view;
    }

    /**
     * result belongs to each task, so a cancelled task's fetch never reaches the fragment's list.
     */
    class StartAsync extends AsyncTask<String, String, String> {
        private ArrayList<ShopmallModel> result;

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread.
            result = ShopmallModel.GetLists();
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ShopmallFragment.this.list = result;
            // When the result is empty, a toast is shown. The adapter is not created, but an
            // existing one is refreshed so the earlier rows are cleared.
            if (list.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                // The first non-empty result creates the adapter. Later ones only redraw, because
                // the adapter reads list directly.
                if (listAdapter == null) {
                    listAdapter = new ListAdapter(getActivity());
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the fragment's list field on every call instead of holding its own reference, so
     * reassigning list and notifying is enough to refresh.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.shopmall_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView supply;
            TextView price;
            View itemView;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.shopmall_list_img);
                title = (TextView) v.findViewById(R.id.shopmall_list_title);
                supply = (TextView) v.findViewById(R.id.shopmall_list_supply);
                price = (TextView) v.findViewById(R.id.shopmall_list_price);
                itemView = v;
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ShopmallModel appInfo = list.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.OpenInternetBrowser(getActivity(), appInfo.url);
                }
            });
            List<String> imgList = new ArrayList<String>();
            // Only the cover URL is shown for each item.
            imgList.add(appInfo.cover);
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                // Offline, no load is started, so the recycled row is reset to the default image.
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
                } else {
                    // Cancelling stops a load started by an earlier bind of this recycled view
                    // from replacing the default image.
                    imageLoader.cancelDisplayTask(holder.icon);
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                }
            }
            holder.title.setText(appInfo.name);
            // %d needs a whole-number price. For a price of 350, the text reads "NT$ 350 起".
            holder.price.setText(String.format("NT$ %d 起", appInfo.price));
            holder.supply.setText(appInfo.supply);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
