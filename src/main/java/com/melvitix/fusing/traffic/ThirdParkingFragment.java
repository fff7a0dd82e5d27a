/*
 * Shows parking lots as a list ordered by distance, and reloads them in a background task each
 * time the network connection comes back. StartAsync fetches rows from ParkingModel in
 * doInBackground. Its onPostExecute then stores them in the shared dataList field, which
 * ListAdapter reads directly for the item count and for binding. Tapping a row opens a dialog with
 * the lot's address and price text, and it can pass the lot's coordinates to the Google Maps app
 * for directions. The task is cancelled when the network drops or the activity is destroyed.
 */
package com.melvitix.fusing.traffic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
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
import com.melvitix.fusing.model.ParkingModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ThirdParkingFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Assigned at the end of onCreate and used by onPostExecute to attach the adapter, so it must
     * be set before any load task finishes.
     */
    RecyclerView recyclerView;
    ArrayList<ParkingModel> list;
    SQLiteDatabase db;
    /**
     * Created on the first non-empty result; later results reuse it and only call
     * notifyDataSetChanged.
     */
    ListAdapter listAdapter;
    /**
     * Each map holds a ParkingModel under "Item" and its distance under "ItemDistance". Stays null
     * until the first non-empty result and is replaced as a whole on each later one.
     */
    ArrayList<HashMap<String, Object>> dataList;
    /**
     * The latest load task, which onCancelled compares against itself to decide whether it still
     * owns the progress dialog.
     */
    StartAsync async;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a late result
        // never reaches the views of a destroyed activity.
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
        // Every reconnect cancels the previous task before starting a new one, so only the latest
        // task needs cancelling from here or from onDestroy.
        if (isConnected) {
            if (async != null)
                async.cancel(true);
            async = new StartAsync();
            async.execute("");
        } else {
            if (async != null)
                async.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, "停車場");


        initDatabase();
        db = getDatabase();
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "停車場");
        GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);
        // onCreate does not load any data; the list stays empty until this listener is told the
        // network is connected.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        initLoction();
        ImageButton map = (ImageButton) findViewById(R.id.btn_location);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map of all parking lots, with its toolbar title passed as the
                // "nav_title" extra.
                Intent intent = new Intent(ThirdParkingFragment.this, ParkingMapAllFragment.class);
                intent.putExtra("nav_title", "停車場位置");
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    /**
     * Binds from the activity's dataList field rather than its own copy, so replacing that field
     * and calling notifyDataSetChanged is enough to refresh the rows.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance, space;
            TextView detail;
            LinearLayout distance_layout;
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

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.parking_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cast requires every row map to store a ParkingModel under "Item".
            final ParkingModel appInfo = (ParkingModel) dataList.get(position).get("Item");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;

                    if (Build.VERSION.SDK_INT >= 24)
                        builder = new AlertDialog.Builder(ThirdParkingFragment.this, R.style.AlertDialogCustom);
                    else
                        builder = new AlertDialog.Builder(ThirdParkingFragment.this);
                    builder.setTitle(appInfo.name);
                    builder.setMessage(String.format("%s \n\n%s", appInfo.address, appInfo.current_price.full_description));
                    builder.setPositiveButton("導航前往", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The directions request uses the lot's latitude and longitude as the
                            // destination. The explicit class name sends the intent to that maps
                            // activity alone, instead of letting the system choose a handler.
                            String Url = String.format("http://maps.google.com/maps?daddr=%s, %s&dirflg=d", appInfo.lat, appInfo.lng);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancel also sets the shared GlobalVariable.noUpdate flag, besides
                            // closing the dialog.
                            GlobalVariable.noUpdate = true;

                        }
                    });
                    builder.show();
                }
            });

            holder.title.setText(appInfo.name);
            if (getLocation() != null) {
                holder.distance_layout.setVisibility(View.VISIBLE);


                // The distance is read through its string form, so a null entry becomes "null" and
                // parseFloat throws.
                double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));

                NumberFormat mFormatter = new DecimalFormat("###.#");
                String distance;
                // Values above 1000 are shown in km: 1234 becomes "1.2 km". Exactly 1000 stays
                // "1000 m", and 850 shows as "850 m" because "###.#" drops a zero fraction.
                if (totalkm > 1000f) {
                    distance = String.format("%s km", mFormatter.format((double) totalkm / 1000f));
                } else
                    distance = String.format("%s m", mFormatter.format((double) totalkm));

                holder.distance.setText(distance);
            } else {
                // With no location fix the distance row is hidden. It is shown again once a fix
                // exists.
                holder.distance_layout.setVisibility(View.GONE);
            }

            // A total_lots of -1 shows a fixed open label; otherwise the text is available over
            // total, such as 12/80.
            if (appInfo.total_lots == -1)
                holder.space.setText("開放中");
            else
                holder.space.setText(String.format("%d/%d", appInfo.available_lots, appInfo.total_lots));

            // current_price is dereferenced here and in the dialog without a check, so every model
            // needs a price object.
            holder.detail.setText(appInfo.current_price.full_description);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Keeps its rows in its own field, and only onPostExecute copies them into the activity, on
     * the UI thread.
     */
    public class StartAsync extends AsyncTask<String, String, String> {
        private ArrayList<HashMap<String, Object>> result;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A task replaced on reconnect leaves the dialog to the new one.
            if (async == this)
                dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog comes from the base class and is not shown if the activity is
            // already finishing.
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Default coordinates are loaded first so result has a value even when there is no
            // location or the geocode fails.
            result = ParkingModel.getListByDistance(GlobalVariable.default_latitude, GlobalVariable.default_longitude);

            if (getLocation() != null) {
                Location location = getLocation();
                Address address = Utils.getGeocode(ThirdParkingFragment.this, location);
                // A null address or null sub-admin area throws inside the try, and the catch
                // reloads from the default coordinates. A location whose area differs from this
                // string keeps the default list loaded above.
                try {
                    if (address.getSubAdminArea().equals("桃園市")) {
                        result = ParkingModel.getListByDistance(location.getLatitude(), location.getLongitude());
                    }
                } catch (Exception ex) {
                    result = ParkingModel.getListByDistance(GlobalVariable.default_latitude, GlobalVariable.default_longitude);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the result is checked, so an empty result still closes the dialog.
            dialog.dismiss();
            // An empty result only shows a toast and leaves the previous dataList and adapter in
            // place.
            if (result.size() == 0) {
                Toast.makeText(ThirdParkingFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                dataList = result;
                // The layout manager and adapter are attached only once; later loads just notify
                // the existing adapter.
                if (listAdapter == null) {
                    listAdapter = new ListAdapter(ThirdParkingFragment.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ThirdParkingFragment.this);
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
