/*
 * Shows the stops of one bus route with arrival estimates, using the RoutingName, RoutingId and
 * optional RouteDirectNum extras of the launching intent. Loads run in StartAsync, which fetches
 * through BusModel.GetBusStopList on a background thread. On the main thread it stores the result
 * in list and then creates or refreshes ListAdapter, whose rows read list directly. A StartAsync
 * is created in three places: on a network reconnect, on a direction change in the radio group,
 * and once from a delayed Runnable. async always holds the load started last, and bus_type carries
 * the chosen direction into each load.
 */
package com.melvitix.fusing.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.BusModel;
import com.melvitix.fusing.util.ConnectivityReceiver;

import java.util.ArrayList;

public class BusStopFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    /**
     * Last applied stop list; it stays null until the first accepted load finishes, and both the
     * adapter and the map button read it.
     */
    ArrayList<BusModel.BusStopModel> list;
    /**
     * The load started last; StartAsync compares itself with this field to decide whether its
     * result is still wanted.
     */
    StartAsync async;
    RadioGroup type_group;
    /**
     * Direction passed to the stop lookup: "0" unless the radio group changes it or the
     * RouteDirectNum extra fixes it. It is read on the background thread when a load runs.
     */
    String bus_type = "0";

    @Override
    protected void onStop() {
        // Cancelling here stops a running load from reaching the views once the screen is out of
        // sight; the 30-second Runnable is removed only in onDestroy, so it can still start a load
        // while stopped.
        super.onStop();
        if (async != null) {
            async.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages drops the pending 30-second reload if it has not run
        // yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Every reconnect starts a fresh load; a load started earlier is not cancelled first, so
        // two can run and only the load started last is applied to list.
        if (isConnected) {
            async = new StartAsync();
            async.execute("");
        } else {
            if (async != null) {
                async.cancel(true);
            }
        }
    }

    RecyclerView recyclerView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, getIntent().getStringExtra("RoutingName"));
        setActivityContentView(R.layout.bus_stop_fragment);

        Bundle params = new Bundle();
        params.putString("title",getIntent().getStringExtra("RoutingName"));
        // Logs an analytics event with the route name as its title parameter.
        GlobalVariable.mFirebaseAnalytics.logEvent("公車資訊", params);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        type_group = (RadioGroup) findViewById(R.id.bus_stop_list_type_group);
        // Without a fixed direction the user picks one from the radio group
        if (getIntent().getIntExtra("RouteDirectNum", -1) == -1) {
            type_group.setVisibility(View.VISIBLE);
            type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.bus_stop_type1:
                            bus_type = "0";
                            break;
                        case R.id.bus_stop_type2:
                            bus_type = "1";
                            break;
                    }
                    // Each change of the checked button starts a new load for that direction; an
                    // earlier load still running is not cancelled, but onPostExecute ignores its
                    // result.
                    async = new StartAsync();
                    async.execute("");
                }
            });
        } else {
            // The extra's number becomes the direction string, e.g. 1 gives "1"; in this case the
            // radio group gets no listener.
            bus_type = String.valueOf(getIntent().getIntExtra("RouteDirectNum", -1));
        }

        ImageButton btn_map = (ImageButton) findViewById(R.id.btn_location);
        btn_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The map opens only after a non-empty list has loaded; the list goes as a
                // serializable extra.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(BusStopFragment.this, BusStopMapFragment.class);
                    intent.putExtra("nav_title", getIntent().getStringExtra("RoutingName"));
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Reload the stop list once after 30 seconds
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                async = new StartAsync();
                async.execute("");
            }
        }, 30000);
    }

    public class StartAsync extends AsyncTask<String, String, String> {

        ArrayList<BusModel.BusStopModel> result;

        @Override
        protected String doInBackground(String... params) {
            // bus_type is read when the background step runs, not when the task is created.
            result = BusModel.GetBusStopList(getIntent().getStringExtra("RoutingId"), bus_type);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A superseded load drops its result, so a slow earlier request cannot overwrite the
            // stops of a newer direction.
            if (this != async) {
                return;
            }
            list = result;
            // An empty result still replaces list, so the adapter then shows no rows; the toast
            // only reports it.
            if (list.size() == 0) {
                Toast.makeText(BusStopFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            }
            // The adapter and layout manager are built once, on the first accepted result; later
            // results only notify, because the adapter reads list itself.
            if (adapter == null) {
                adapter = new ListAdapter(BusStopFragment.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(BusStopFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    ListAdapter adapter;

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView time;
            TextView bus_num;

            public ViewHolder(View v) {
                super(v);
                time = (TextView) v.findViewById(R.id.bus_stop_list_number);
                title = (TextView) v.findViewById(R.id.bus_stop_list_title);
                bus_num = (TextView) v.findViewById(R.id.bus_stop_list_bus_num);
            }
        }

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.bus_stop_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final BusModel.BusStopModel appInfo = list.get(position);
            holder.title.setText(appInfo.StopName);
            holder.bus_num.setText(appInfo.BusNumber);
            // An estimate of 0 picks the text from nextBusTime and BusNumber: a time other than
            // "00:00" is shown as is, otherwise an empty BusNumber gives "已離站" and any other gives
            // "進站中". An estimate of -3 has its own text.
            if (appInfo.EstimateTime == 0) {
                if (!appInfo.nextBusTime.equals("00:00")) {
                    holder.time.setText(appInfo.nextBusTime);
                } else {
                    if (appInfo.BusNumber.equals("")) {
                        holder.time.setText("已離站");
                    } else {
                        holder.time.setText("進站中");

                    }
                }
            } else if (appInfo.EstimateTime == -3) {
                holder.time.setText("末班車已駛離");
            } else {
                // Any other estimate is divided by 60 and shown as whole minutes, e.g. 150 gives
                // "2分".
                holder.time.setText(String.format("%d分", (appInfo.EstimateTime / 60)));
            }

        }

        @Override
        public int getItemCount() {
            // The adapter is created only after list has been set, so list is non-null here.
            return list.size();
        }
    }
}
