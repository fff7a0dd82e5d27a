/*
 * Lists YouBike stations ordered by distance and opens a map for one station or for all of them.
 * onCreate sets up the toolbar, the database, the content view and the network listener;
 * onNetworkConnectionChanged starts a StartAsync when a connection is reported and cancels it when
 * the connection is lost. The task loads two lists off the UI thread: a distance-ordered list that
 * backs the RecyclerView, and a plain station list that the location button passes to
 * TrafficMapAllFragment. Tapping a row shows a dialog whose positive button opens
 * TrafficMapFragment with the station's "lat,lng" point.
 */
package com.melvitix.fusing.traffic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.TrafficModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class YoubikeFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    RecyclerView recyclerView;
    ListAdapter listAdapter;

    StartAsync async;
    /**
     * Each entry maps "Item" to a UBikeModel and "ItemDistance" to its distance; the field is
     * replaced only by a non-empty load.
     */
    ArrayList<HashMap<String, Object>> dataList;
    SQLiteDatabase db;
    /**
     * Null until the first load completes; the location button passes it as is to the all-stations
     * map.
     */
    ArrayList<TrafficModel.UBikeModel> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (async != null) {
            async.cancel(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // A new task is created on each connect, because an AsyncTask instance can execute
            // only once.
            async = new StartAsync();
            async.execute("");
        } else {
            if (async != null) {
                async.cancel(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, "YouBike");
        initDatabase();
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "YouBike");
        GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);

        // Registers this activity so network changes drive loading and cancelling.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        initLoction();

        ImageButton map = (ImageButton) findViewById(R.id.btn_location);

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YoubikeFragment.this, TrafficMapAllFragment.class);
                intent.putExtra("nav_title", "停車場位置");
                intent.putExtra("type", "YouBike");
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }


    class ListAdapter extends RecyclerView.Adapter<YoubikeFragment.ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;


        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = mInflater.inflate(
                    R.layout.ubike_list_item, parent, false);

            ViewHolder vh = new ViewHolder(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // The row reads its station from the "Item" key of the same dataList entry whose
            // distance is shown below.
            final TrafficModel.UBikeModel appInfo = (TrafficModel.UBikeModel) dataList.get(position).get("Item");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder = new AlertDialog.Builder(YoubikeFragment.this,
                                R.style.AlertDialogCustom);
                    } else {
                        builder = new AlertDialog.Builder(YoubikeFragment.this);
                    }

                    builder.setTitle(appInfo.name);
                    builder.setMessage(appInfo.address);
                    builder.setPositiveButton("導航前往",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent intent = new Intent(YoubikeFragment.this, TrafficMapFragment.class);
                                    intent.putExtra("title", appInfo.name);
                                    intent.putExtra("subtitle", appInfo.address);
                                    // Formats the point as "lat,lng", the shape that
                                    // TrafficMapFragment splits on the comma, e.g. 25.03 and
                                    // 121.56 give "25.03,121.56".
                                    intent.putExtra("point", String.format("%s,%s", appInfo.latitude, appInfo.longitude));
                                    intent.putExtra("nav_title", "停車場位置");
                                    startActivity(intent);
                                }
                            });

                    builder.setNegativeButton(getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancel only sets the shared noUpdate flag; the dialog closes
                                    // by itself.
                                    GlobalVariable.noUpdate = true;
                                }
                            });
                    builder.show();
                }
            });

            holder.title.setText(appInfo.name);
            if (getLocation() != null) {
                holder.distance_layout.setVisibility(View.VISIBLE);
                // The distance is parsed as a float through its string form and shown in m unless
                // it exceeds 1000. With "###.#" and the default half-even rounding, 1534 gives
                // "1.5 km", 850 gives "850 m", and exactly 1000 gives "1000 m".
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
                // With no location the row hides its distance block; it is shown again when a
                // recycled view is bound once a location exists.
                holder.distance_layout.setVisibility(View.GONE);
            }
            // Both counts are shown as raw numbers.
            holder.sbi.setText(String.valueOf(appInfo.sbi));
            holder.bemp.setText(String.valueOf(appInfo.bemp));
        }


        @Override
        public int getItemCount() {

            // dataList is non-null here, because the adapter is created only after a non-empty
            // load has assigned it.
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance;
            TextView sbi;
            TextView bemp;
            LinearLayout distance_layout;
            View itemView;


            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.ubike_list_title);
                distance = (TextView) v.findViewById(R.id.ubike_list_distance);
                sbi = (TextView) v.findViewById(R.id.ubike_list_sbi);
                bemp = (TextView) v.findViewById(R.id.ubike_list_bemp);
                distance_layout = (LinearLayout) v.findViewById(R.id.ubike_list_distance_layout);
                itemView = v;
            }

        }

    }

    public class StartAsync extends AsyncTask<String, String, String> {
        private ArrayList<HashMap<String, Object>> loadedDataList;
        private ArrayList<TrafficModel.UBikeModel> loadedList;
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled load, including one cancelled when the connection drops, closes the
            // progress dialog.
            dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not shown while the activity is finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Both lists are loaded off the UI thread and published in onPostExecute; the
            // distance list is ordered by distance from the current location.
            loadedDataList = TrafficModel.GetUbikeListByDistance(getLocation());
            loadedList = TrafficModel.GetUbikeList();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // list is replaced even when the load is empty, unlike dataList below.
            list = loadedList;

            // The loaded list must be non-null here; an empty result only shows a toast and keeps any
            // earlier adapter contents.
            if (loadedDataList.size() == 0) {
                Toast.makeText(YoubikeFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                dataList = loadedDataList;
                // The adapter and the vertical layout manager are set up on the first non-empty
                // load only; later loads just swap dataList and notify.
                if (listAdapter == null) {
                    listAdapter = new ListAdapter(YoubikeFragment.this);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(YoubikeFragment.this);

                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(layoutManager);

                    recyclerView.setAdapter(listAdapter);

                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }

        }
    }

}
