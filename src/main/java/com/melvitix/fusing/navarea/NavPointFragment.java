/*
 * Shows the navigation points of one area as a grouped, scrollable list and opens a point's detail
 * screen when one is tapped. onCreate reads the area id and name from the launching intent and
 * starts StartAsync, which fetches points grouped by name off the UI thread, flattens them into
 * header and point rows, and hands the result to the list field that ListAdapter reads. Tapping a
 * point row starts DetailAsync, which fetches that point's detail behind a dialog and then
 * launches the content screen. onStop cancels both tasks, onResume restarts the list load if it
 * was cancelled before an adapter existed, and losing the network cancels a pending detail load.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class NavPointFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    /**
     * Groups keyed by name as returned by NavAreaModel.getList; written on the background thread,
     * and its size decides in onPostExecute whether the empty-data toast is shown.
     */
    HashMap<String, ArrayList<NavAreaModel.Point>> data;
    /**
     * Flattened rows, headers and points mixed, that the adapter indexes by position and the map
     * button passes on; replaced as a whole, and only on the UI thread, in onPostExecute.
     */
    ArrayList<NavAreaModel.Point> list;

    RecyclerView recyclerView;
    ListAdapter adapter;
    StartAsync async;
    DetailAsync detail_async;

    /**
     * Taken from the areaId extra, 0 when the extra is missing.
     */
    int area_id;

    String areaName;

    boolean location_status;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the load only when onStop cancelled it before any adapter was built; if a load
        // had already finished, the adapter exists and nothing is fetched again.
        if (adapter == null && async != null && async.isCancelled()) {
            async = new StartAsync();
            async.execute("");
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the detail load is cancelled on disconnect; AsyncTask then runs onCancelled, which
        // closes the dialog, instead of onPostExecute, so no content screen opens.
        if (!isConnected && detail_async != null) {
            detail_async.cancel(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here is what lets onResume recognise an unfinished list load and run it
        // again.
        if (async != null) {
            async.cancel(true);
        }

        if (detail_async != null) {
            detail_async.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, "深入導覽");
        setActivityContentView(R.layout.list_layout);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        ImageButton map = (ImageButton) findViewById(R.id.btn_location);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavPointFragment.this, NavPointMapAllFragment.class);
                // Passes the current flattened rows, header rows included, to the all-points map
                // screen.
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });

        // Location setup runs before the getLocation check below and before StartAsync, which
        // sorts by distance only if a location is available.
        initLoction();

        // Decided once here. Binding later reads getLocation() again whenever this is true and
        // hides the distance if the fix is lost afterwards.
        if(getLocation() != null) {
            location_status = true;
        }else{
            location_status = false;
        }

        area_id = getIntent().getIntExtra("areaId", 0);
        areaName = getIntent().getStringExtra("areaName");

        Bundle params = new Bundle();
        params.putString("title", String.format("導覽點列表-%s", areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深入導覽", params);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // execute uses AsyncTask's default serial executor, so this load queues behind other
        // AsyncTasks started the same way.
        async = new StartAsync();
        async.execute("");

    }

    public class StartAsync extends AsyncTask<String, String, String> {

        /**
         * Result built off the UI thread and copied into the outer list field only in
         * onPostExecute.
         */
        ArrayList<NavAreaModel.Point> rows;

        @Override
        protected String doInBackground(String... params) {

            data = NavAreaModel.getList(area_id);

            // This local shadows the outer list field, so the adapter never sees a half-built list
            // while the loop runs.
            ArrayList<NavAreaModel.Point> list = new ArrayList<>();

            // Groups come out in HashMap iteration order, which follows neither insertion nor
            // name; only the 其他導覽 group gets a fixed place, skipped here and appended after all
            // others.
            for (String key : data.keySet()) {
                // Each group gets a synthetic Point flagged isHeader that carries just the group
                // name, so headers and points share one list and one row layout.
                NavAreaModel.Point group = new NavAreaModel.Point();
                group.isHeader = true;
                group.name = key;

                if(!key.equals("其他導覽")) {
                    list.add(group);

                    ArrayList<NavAreaModel.Point> child = data.get(key);

                    // Points within a group are sorted nearest first only when a location is
                    // known; otherwise they keep the order the model returned. The sort works on
                    // the list held in data, so the map's own lists are reordered in place.
                    if(getLocation() != null) {
                        // One fix is captured so every comparison in this sort measures from the
                        // same point.
                        final Location location = getLocation();
                        Collections.sort(child, new Comparator<NavAreaModel.Point>() {
                            public int compare(NavAreaModel.Point o1, NavAreaModel.Point o2) {
                                double dis1 = Utils.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf(o1.latitude), Double.valueOf(o1.longitude));
                                double dis2 = Utils.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf(o2.latitude), Double.valueOf(o2.longitude));
                                // For example, points 300 and 1200 away give a negative result, so
                                // the point at 300 comes first.
                                return Double.compare(dis1, dis2);
                            }
                        });
                    }

                    for (NavAreaModel.Point point : child) {
                        list.add(point);
                    }
                }
            }

            // The 其他導覽 group, if present, is always the last header, with its points sorted the
            // same way as the others.
            if(data.get("其他導覽") != null) {
                NavAreaModel.Point group = new NavAreaModel.Point();
                group.isHeader = true;
                group.name = "其他導覽";
                list.add(group);

                ArrayList<NavAreaModel.Point> child = data.get("其他導覽");

                if(getLocation() != null) {
                    final Location location = getLocation();
                    Collections.sort(child, new Comparator<NavAreaModel.Point>() {
                        public int compare(NavAreaModel.Point o1, NavAreaModel.Point o2) {
                            double dis1 = Utils.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf(o1.latitude), Double.valueOf(o1.longitude));
                            double dis2 = Utils.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf(o2.latitude), Double.valueOf(o2.longitude));
                            return Double.compare(dis1, dis2);
                        }
                    });
                }

                for (NavAreaModel.Point point : child) {
                    list.add(point);
                }
            }

            rows = list;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Swapping the field here on the UI thread is what the adapter picks up; an existing
            // adapter is only told to redraw.
            list = rows;

            // An empty map shows the toast and leaves any existing rows untouched.
            if (data.size() == 0) {
                Toast.makeText(NavPointFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else if (adapter == null) {
                // The adapter and layout manager are created once, on the first non-empty load.
                adapter = new ListAdapter(NavPointFragment.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(NavPointFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance;
            TextView header;
            LinearLayout distance_layout;
            LinearLayout item_layout;
            ImageView poi;
            ImageView img;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.nav_point_list_title);
                distance = (TextView) v.findViewById(R.id.nav_point_list_distance);
                header = (TextView) v.findViewById(R.id.nav_point_list_header);
                item_layout = (LinearLayout) v.findViewById(R.id.nav_point_list_item_layout);
                distance_layout = (LinearLayout) v.findViewById(R.id.nav_point_list_distance_layout);
                poi = (ImageView) v.findViewById(R.id.nav_point_list_poi);
                img = (ImageView) v.findViewById(R.id.nav_point_list_img);
            }
        }

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.nav_point_list_item, parent, false);
            ListAdapter.ViewHolder vh = new ListAdapter.ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, final int position) {

            // Positions map straight onto the flattened list, so position 0 is the first group's
            // header.
            final NavAreaModel.Point appInfo = list.get(position);

            Location location = getLocation();
            // The location is read fresh on every bind, so the distance shown follows the current
            // fix while the sort order reflects the fix at load time.
            if(!location_status || location == null) {
                holder.distance_layout.setVisibility(View.GONE);
            }else{
                //由現在位置的經緯度開始算
                holder.distance_layout.setVisibility(View.VISIBLE);
                double totalkm = Utils.getDistance(location.getLatitude(), location.getLongitude(), Double.valueOf(appInfo.latitude), Double.valueOf(appInfo.longitude));

                NumberFormat mFormatter = new DecimalFormat("###.#");

                String distance;

                // Values above 1000 are shown in km, otherwise in m, with at most one decimal:
                // 1534.2 becomes 1.5 km, 850.26 becomes 850.3 m, and exactly 1000 stays 1000 m
                // because the test is strict.
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000));
                } else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }

                holder.distance.setText(distance);
            }

            // Header rows hide the item layout and show only the group name; point rows do the
            // reverse. Both visibilities are set every time because holders are recycled between
            // the two kinds.
            if(appInfo.isHeader){
                holder.item_layout.setVisibility(View.GONE);
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setText(appInfo.name);
            }else{
                holder.item_layout.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                holder.title.setText(appInfo.name);
            }

            // Set item click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is attached to header rows too but does nothing for them; each
                    // tap on a point replaces detail_async, the task that onStop and a network
                    // loss cancel.
                    if (!appInfo.isHeader){
                        detail_async = new DetailAsync(appInfo.content_id, appInfo.ScenicName);
                        detail_async.execute("");
                    }
                }

            });

            //已完成的導覽點以主色標示
            if (appInfo.isDone == 1) {
                holder.poi.setColorFilter(getResources().getColor(R.color.colorPrimary));
            } else {
                holder.poi.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            }

            // template_id 1 shows the audio icon, 3 the photo icon, and every other value,
            // including 0 and 2, the video icon.
            if (appInfo.template_id == 1) {
                holder.img.setImageResource(R.drawable.icon_navpoint_audio);
            } else if (appInfo.template_id == 3) {
                holder.img.setImageResource(R.drawable.icon_navpoint_photo);
            } else {
                holder.img.setImageResource(R.drawable.icon_navpoint_video);
            }
        }

        @Override
        public int getItemCount() {
            // Only reached after onPostExecute has set list, since the adapter is attached there.
            return list.size();
        }

    }

    public class DetailAsync extends AsyncTask<String, String, String> {

        int content_id;
        String scenic_name;

        NavAreaModel.PointDetail model;

        /**
         * Keeps the content id for the fetch and the scenic name to pass through to the content
         * screen.
         */
        public DetailAsync(int content_id, String scenic_name) {
            this.content_id = content_id;
            this.scenic_name = scenic_name;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not shown if the activity is already finishing when the task starts.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread; the result is read only in onPostExecute.
            model = NavAreaModel.GetDetail(NavPointFragment.this, content_id);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Reached only when the task was not cancelled, so the dialog closes either here or in
            // onCancelled.
            dialog.dismiss();

            Intent intent = new Intent(NavPointFragment.this, NavPointContentFragment.class);
            intent.putExtra("model", model);
            // groupName comes from the areaName extra this screen was started with, not from the
            // point.
            intent.putExtra("groupName", areaName);
            intent.putExtra("scenicName", scenic_name);
            startActivity(intent);
        }
    }

}
