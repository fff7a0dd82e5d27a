/*
 * Shows a vertical list of scenic groups loaded in the background, and opens the detail screen for
 * a tapped row. onCreate prepares the location, onCreateView starts a StartAsync task that fills
 * dataList from ScenicGroupModel.getListByDistance, and onPostExecute attaches ListAdapter the
 * first time or refreshes it on later loads. dataList is the shared state: the task replaces it,
 * while the adapter and onItemClick index into it by row position. Each row shows the first
 * thumbnail, the name, a distance when a location is known, and finished/total progress from
 * NavAreaModel.getProcess.
 */
package com.melvitix.fusing.main;

import android.content.Context;
import android.content.Intent;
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

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.model.ScenicGroupModel;
import com.melvitix.fusing.navarea.ScenicGroupContentFragment;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScenicGroupFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * A single shared loader instance; the adapter uses it to start and cancel thumbnail loads for
     * each row view.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    RecyclerView recyclerView;
    ListAdapter listAdapter;

    /**
     * Each entry is a map holding the ScenicGroupModel under "Item" and its distance under
     * "ItemDistance". It stays null until the background task assigns it, so the adapter is only
     * attached after that.
     */
    ArrayList<HashMap<String, Object>> dataList;
    private StartAsync async;
    SQLiteDatabase db;

    public ScenicGroupFragment() {
        super();
        setTitle("深度導覽");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops a pending load from delivering results after the fragment has
        // stopped; passing true lets the running background work be interrupted.
        if (async != null) async.cancel(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = new Bundle();
        params.putString("title", "列表");
        // The fragment title is the event name and "title" is its single parameter.
        GlobalVariable.mFirebaseAnalytics.logEvent(getTitle(), params);

        // Location is set up here, before onCreateView starts the task that passes getLocation to
        // the list query.
        initLoction();
        initDatabase(getActivity());
        db = getDatabase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout_main, container, false);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // An AsyncTask instance can run only once, so each new view gets a fresh task;
        // doInBackground ignores the empty string argument.
        async = new StartAsync();
        async.execute("");

        // Taps reach onItemClick through RecyclerItemClickListener rather than through click
        // handlers on each row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ScenicGroupContentFragment.class);
        // Row positions index dataList directly, as in onBindViewHolder, so the model sent under
        // "model" is the one shown in the tapped row.
        intent.putExtra("model", (ScenicGroupModel) dataList.get(position).get("Item"));
        startActivity(intent);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.scenic_group_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ScenicGroupModel appInfo = (ScenicGroupModel) dataList.get(position).get("Item");

            // Only the first thumbnail is used. When there is no image, or no internet, the holder
            // is left without a picture.
            imageLoader.cancelDisplayTask(holder.icon);
            // Cancelling the pending load and clearing the drawable first keeps a recycled holder
            // from showing, or later receiving, the image of the row it displayed before.
            holder.icon.setImageDrawable(null);
            List<String> imgList = Utils.getImage(getActivity(), appInfo.area_id, "NavAreas", "thumbnail");
            if (imgList.size() > 0) {
                String imgUrl = imgList.get(0);
                if (Utils.checkInternet(getActivity())) {
                    imageLoader.displayImage(imgUrl, holder.icon,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    ImageView imageView = (ImageView) view;
                                    if (loadedImage != null) {
                                        // A loaded bitmap fades in over 500 ms; a null bitmap
                                        // falls back to the not_found_default drawable.
                                        FadeInBitmapDisplayer.animate(imageView, 500);
                                    } else {
                                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                                    }
                                }
                            });
                }
            }
            holder.title.setText(appInfo.name);

            if (getLocation() != null) {
                // 計算 距離
                holder.distance.setVisibility(View.VISIBLE);
                // The stored distance goes through its string form into a float. It is then shown
                // in m up to 1000 and in km above that, with at most one decimal: 850.26 gives
                // "850.3 m", exactly 1000 gives "1000 m", and 1534 gives 1534 / 1000 = 1.534,
                // shown as "1.5 km".
                double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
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


            // 計算 進度
            HashMap<String, Integer> processMap = NavAreaModel.getProcess(appInfo.area_id);
            // getProcess supplies the "finish" and "total" counts for this row's area_id, so 3 of
            // 8 shows "進度 3/8".
            holder.process.setText(String.format("進度 %d/%d", processMap.get("finish"), processMap.get("total")));

        }

        @Override
        public int getItemCount() {
            // dataList is non-null here, because the adapter is created only after the task has
            // assigned it.
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView process;
            TextView distance;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.scenic_group_list_img);
                title = (TextView) v.findViewById(R.id.scenic_group_list_title);
                process = (TextView) v.findViewById(R.id.scenic_group_list_process);
                distance = (TextView) v.findViewById(R.id.scenic_group_list_distance);

            }
        }
    }

    public class StartAsync extends AsyncTask<String, String, String> {

        public StartAsync() {
            super();

        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread and replaces the whole list; the "zh-tw" argument and the
            // current location are passed straight to the query.
            dataList = ScenicGroupModel.getListByDistance(getActivity(), "zh-tw", getLocation());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty result only shows a toast and leaves the recycler view without an adapter,
            // so the next non-empty load takes the setup branch.
            if (dataList.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {

                // The adapter and layout manager are set up whenever the recycler view has no
                // adapter yet. Later loads just refresh the existing adapter.
                if (recyclerView.getAdapter() == null) {
                    listAdapter = new ListAdapter(getActivity());

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);

                } else {
                    // The adapter reads the dataList field on every call, so notifying it is
                    // enough to show the list just assigned in doInBackground.
                    listAdapter.notifyDataSetChanged();
                }


            }
        }
    }

}
