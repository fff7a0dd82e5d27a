/*
 * Lists parking lots with their distance and free spaces. onCreate prepares the database,
 * registers for network changes and runs initLoction. It then starts a StartAsync that loads two
 * lists from TrafficModel for getLocation() while the progress dialog is shown. The first,
 * dataList, holds maps with a ParkingModel under "Item" and a distance under "ItemDistance", and
 * it drives the rows. The second, list, holds plain ParkingModel objects and is sent to the map
 * screen. A reconnect cancels the running load and starts another, a disconnect or onDestroy
 * cancels it, and tapping a row opens a dialog that can open navigation to that lot.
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

public class ParkingFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    /**
     * The running load; cancelling it makes AsyncTask call onCancelled instead of onPostExecute,
     * so a replaced load never writes dataList or list.
     */
    StartAsync async;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling at destruction keeps onPostExecute from touching the views and the dialog of
        // a destroyed activity.
        if (async != null) {
            async.cancel(true);
        }

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A reconnect cancels any load in progress before starting another.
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

    /**
     * Row data; getItemCount and onBindViewHolder read it by position.
     */
    ArrayList<HashMap<String, Object>> dataList;
    /**
     * Plain lot objects passed to the map screen; the rows do not read this list.
     */
    ArrayList<TrafficModel.ParkingModel> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, "停車場");
        initDatabase();
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        // initLoction runs before the first load below, whose background step reads getLocation().
        initLoction();
        ImageButton map = (ImageButton) findViewById(R.id.btn_location);
        map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkingFragment.this, TrafficMapAllFragment.class);
                intent.putExtra("nav_title", "停車場位置");
                intent.putExtra("type", "Parking");
                // The map receives list, which is null until the first load finishes.
                intent.putExtra("list", list);
                startActivity(intent);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // This is the first load; after it, only network reconnects start new ones.
        async = new StartAsync();
        async.execute("");
    }

    public class StartAsync extends AsyncTask<String, String, String> {

        ArrayList<HashMap<String, Object>> loadedDataList;
        ArrayList<TrafficModel.ParkingModel> loadedList;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancelling also closes the progress dialog, which would otherwise stay on screen;
            // a task replaced on reconnect leaves it to the new one.
            if (async == this)
                dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not shown when the activity is already finishing.
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            loadedDataList = TrafficModel.GetParkingListByDistance(getLocation());
            loadedList = TrafficModel.GetParkingList(getLocation());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before anything else, so every completed load closes it,
            // whether the result is empty or not.
            dialog.dismiss();
            dataList = loadedDataList;
            list = loadedList;
            // An empty result still replaces dataList, and because the adapter reads dataList,
            // notifying it clears the rows.
            if (dataList.size() == 0) {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                Toast.makeText(ParkingFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                // The adapter and layout manager are created once; later results only notify,
                // because the adapter reads dataList itself.
                if (listAdapter == null) {
                    listAdapter = new ListAdapter(ParkingFragment.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ParkingFragment.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    ListAdapter listAdapter;
    SQLiteDatabase db;


    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {


            TextView title;
            TextView distance;
            TextView space;
            TextView detail;
            LinearLayout distance_layout;
            /**
             * This field shadows the base class's itemView; both refer to the inflated row view v.
             */
            View itemView;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.parking_list_title);
                distance = (TextView) v.findViewById(R.id.parking_list_distance);
                space = (TextView) v.findViewById(R.id.parking_list_space);
                detail = (TextView) v.findViewById(R.id.parking_list_detail);
                distance_layout = (LinearLayout) v.findViewById(R.id.parking_list_distance_layout);
                itemView = v;
            }
        }

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.parking_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // appInfo is final so the click and dialog listeners below can use the lot bound to
            // this row.
            final TrafficModel.ParkingModel appInfo = (TrafficModel.ParkingModel) dataList.get(position).get("Item");
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder;
                    // From Android N (API 24) on, the AlertDialogCustom style is used; older
                    // versions get the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder = new AlertDialog.Builder(ParkingFragment.this, R.style.AlertDialogCustom);
                    } else {
                        builder = new AlertDialog.Builder(ParkingFragment.this);
                    }
                    builder.setTitle(appInfo.parkName);
                    // The message is the address, a blank line, then the pay guide.
                    builder.setMessage(String.format("%s \n\n%s", appInfo.address, appInfo.payGuide));
                    builder.setPositiveButton("導航前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(ParkingFragment.this, TrafficMapFragment.class);

                            intent.putExtra("title", appInfo.parkName);
                            intent.putExtra("subtitle", appInfo.payGuide);
                            // The point is sent as "latitude,longitude" built with %s, e.g. 24.1
                            // and 121.5 give "24.1,121.5".
                            intent.putExtra("point", String.format("%s,%s", appInfo.latitude, appInfo.longitude));
                            intent.putExtra("nav_title", "停車場位置");

                            startActivity(intent);

                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The cancel button only sets GlobalVariable.noUpdate; the dialog
                            // closes as it does for any AlertDialog button.
                            GlobalVariable.noUpdate = true;
                        }
                    });
                    builder.show();

                }
            });
            holder.title.setText(appInfo.parkName);
            // Without a location no distance is shown; the layout is hidden, and shown again
            // once a location is available.
            if (getLocation() != null) {
                holder.distance_layout.setVisibility(View.VISIBLE);
                // The distance is treated as meters, and values above 1000 are shown in kilometres
                // with at most one decimal, e.g. 3260 gives "3.3 km" and 640 gives "640 m".
                double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance;
                if (totalkm > 1000) {
                    distance = String.format("%s km", mFormatter.format(totalkm / 1000f));
                } else {
                    distance = String.format("%s m", mFormatter.format(totalkm));
                }
                holder.distance.setText(distance);

            } else {
                holder.distance_layout.setVisibility(View.GONE);
            }

            // The two status texts are shown as is; any other surplusSpace is paired with
            // totalSpace, e.g. "12" and 80 give "12/80".
            if (appInfo.surplusSpace.equals("開放中") || appInfo.surplusSpace.equals("車位已滿")) {
                holder.space.setText(appInfo.surplusSpace);
            } else {
                holder.space.setText(String.format("%s/%d", appInfo.surplusSpace, appInfo.totalSpace));
            }

            holder.detail.setText(appInfo.payGuide);


        }

        @Override
        public int getItemCount() {
            // dataList is set before the adapter first exists, and an empty result only notifies,
            // so the count can drop to zero.
            return dataList.size();
        }
    }
}
