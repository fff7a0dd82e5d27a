/*
 * Lists the bus stops around a position given as latitude and longitude string extras, nearest
 * first. Loading runs in StartAsync, and only onNetworkConnectionChanged starts it, when a
 * connection is reported; a lost connection or onStop cancels the running task. The task fetches
 * and sorts off the main thread. Then, on the main thread, it swaps the list field and either
 * creates the ListAdapter on the first non-empty result or refreshes it, and it may open
 * AroundBusStopMapFragment with the list. ListAdapter reads the shared list field and the same
 * origin to show each stop's distance, and tapping a row opens that stop's routes screen.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.BusModel;
import com.melvitix.fusing.traffic.BusRoutingStopRelationFragment;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AroundBusStopFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener
{
    RecyclerView recyclerView;
    /**
     * Sorted stop list from the latest completed load. It is null until then, and onPostExecute
     * replaces it as a whole rather than editing it; ListAdapter and the map button both read it.
     */
    ArrayList<BusModel.AroundStopModel> list;
    ListAdapter adapter;
    /**
     * The origin for every distance shown and for the sort, parsed once in onCreate.
     */
    Double latitude, longitude;

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled task runs onCancelled instead of onPostExecute, so the shown list stays as
        // it was.
        if(async != null)
            async.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every reconnect cancels the previous task before starting a new one, so only the latest
     * task needs cancelling from here or from onStop.
     */
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        if(isConnected)
        {
            // After this cancel, async is reassigned at once, so the old task's onCancelled later
            // sees the new task in async and leaves the shared dialog alone.
            if(async != null)
                async.cancel(true);
            async = new StartAsync();
            // doInBackground ignores the string argument.
            async.execute("");
        }
        else
        {
            if(async != null)
                async.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default,R.layout.toolbar_content_location,"周邊公車");
        setActivityContentView(R.layout.list_layout);

        Bundle bundle = new Bundle();
        // Logs the visit with the area name held in ScenicGroupContentFragment.areaName.
        bundle.putString("title", String.format("周邊公車-%s",ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", bundle);

        // Nothing loads in onCreate; the list appears only once this listener is told a connection
        // exists.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        ImageButton btn_map = (ImageButton) findViewById(R.id.btn_location);
        btn_map.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AroundBusStopFragment.this,AroundBusStopMapFragment.class);
                intent.putExtra("nav_title", "周邊公車位置");
                // Before the first load, list is null and the map shows no stops; the list travels
                // as a Serializable extra.
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });

        // Both extras must be present and numeric, or Double.valueOf throws and onCreate fails.
        latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
        longitude = Double.valueOf(getIntent().getStringExtra("longitude"));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    /**
     * Holds no copy of the data: it reads the outer list field at bind time, so list must not be
     * null while the adapter is attached.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.bus_around_stop_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final BusModel.AroundStopModel appInfo = list.get(position);
            holder.title.setText(appInfo.StopName);
            // The result is treated as metres and shown in km above 1000. With "###.#", 1534.0
            // gives "1.5 km", 850.27 gives "850.3 m", and exactly 1000 stays "1000 m".
            double totalkm = Utils.getDistance(latitude,longitude,Double.valueOf(appInfo.PositionLat),Double.valueOf(appInfo.PositionLong));

            String distance = "";
            NumberFormat mFormatter = new DecimalFormat("###.#");
            if(totalkm > 1000)
                distance = String.format("%s km",mFormatter.format(totalkm/1000));
            else
                distance = String.format("%s m",mFormatter.format(totalkm));

            holder.distance.setText(distance);

            // The routes screen gets the stop name as its only extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AroundBusStopFragment.this, BusRoutingStopRelationFragment.class);
                    intent.putExtra("StopName",appInfo.StopName);
                    startActivity(intent);
                }
            });
        }

        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.bus_around_stop_list_title);
                distance = (TextView) v.findViewById(R.id.bus_around_stop_list_bus_distamce);
            }
        }
    }

    /**
     * The current load, shared by onStop, onNetworkConnectionChanged and onCancelled to tell the
     * live task from superseded ones.
     */
    StartAsync async;
    public class StartAsync extends AsyncTask<String, String, String>
    {
        ArrayList<BusModel.AroundStopModel> result;

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Only the current task closes the dialog, so a task superseded by a reconnect does
            // not hide its replacement's progress.
            if(async == this)
                dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No dialog is shown for an activity that is finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        protected String doInBackground(String... aurl) {
            // The loaded list is kept apart from the list field, which is only replaced on the
            // main thread in onPostExecute, where the adapter is told of the change.
            result = BusModel.GetAroundStopList(latitude, longitude);

            // nearest stops first
            Collections.sort(result, new Comparator<BusModel.AroundStopModel>() {
                public int compare(final BusModel.AroundStopModel object1,
                                   final BusModel.AroundStopModel object2) {
                    // Distances are recomputed on every comparison. Because Collections.sort is
                    // stable, stops at equal distances keep their loaded order.
                    double dis1 = Utils.getDistance(latitude,longitude,Double.valueOf(object1.PositionLat),Double.valueOf(object1.PositionLong));
                    double dis2 = Utils.getDistance(latitude,longitude,Double.valueOf(object2.PositionLat),Double.valueOf(object2.PositionLong));
                    return Double.compare(dis1, dis2);
                }
            });

            // The return value is unused; the data reaches onPostExecute through the result field.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);

            // This runs on the main thread after doInBackground, so swapping list here cannot race
            // with the adapter's reads.
            dialog.dismiss();
            list = result;
            // An empty result still replaces list, and an existing adapter is refreshed so the old
            // rows disappear before the empty-data toast.
            if(list.size() == 0)
            {
                if(adapter != null)
                    adapter.notifyDataSetChanged();
                Toast.makeText(AroundBusStopFragment.this,R.string.error_empty_data,Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The adapter and its vertical layout manager are attached once, on the first
                // non-empty result; later results only notify.
                if(adapter == null)
                {
                    adapter = new ListAdapter(AroundBusStopFragment.this);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(AroundBusStopFragment.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                }
                else
                    adapter.notifyDataSetChanged();
            }

            // When opened from content, the map opens automatically after the first completed
            // load only.
            if(getIntent().getBooleanExtra("fromContent",false))
            {
                // Removing the extra from the activity's own Intent stops later reloads, such as
                // after a reconnect, from opening the map again.
                getIntent().removeExtra("fromContent");
                Intent intent = new Intent(AroundBusStopFragment.this,AroundBusStopMapFragment.class);
                intent.putExtra("nav_title", "周邊公車位置");
                intent.putExtra("list", list);
                startActivity(intent);
            }
        }
    }
}
