/*
 * Lists trigger points near the device with their distance and trigger radius. onCreate picks a
 * coarse, low-power location provider. Once fine location permission is granted, it starts a
 * StartAsync with the last known location and another on each location update. Each task loads
 * rows through GeofenceModel.getList into list, which ListAdapter reads. A network loss, onStop
 * and onDestroy each cancel the running load, but location updates stop only in onDestroy.
 */
package com.melvitix.fusing.traffic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.GeoTestMapAllFragment;
import com.melvitix.fusing.model.GeofenceModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GeoTestFragment extends BaseFragment implements ConnectivityReceiver.OnNetworkStateChangeListener {
    Location location;
    LocationManager locationManager;
    private RecyclerView recyclerView;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public GeoTestFragment() {
        setTitle("註冊觸發導覽點列表");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Cancelling keeps the load in progress from reaching the views; a later location update
        // can still start a new one, because updates are removed only in onDestroy.
        if (async != null) {
            async.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered in onResume, so it is set again each time the fragment
        // returns to view.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a disconnect is handled here; a reconnect starts nothing, and the next location
        // update reloads the list.
        if (!isConnected) {
            if (async != null) {
                async.cancel(true);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        // recyclerView is assigned here, after onCreate has already started the first load, and
        // only onPostExecute uses it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Coarse accuracy, low power and no cost steer getBestProvider toward a cheap provider;
        // passing false also lets it return a provider that is currently disabled.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, false);
        // Without fine location permission, this method only makes the request with code 1; it
        // starts no load and no location listener.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);

        } else {
            // The last known fix can be null, for example when the provider has none yet, and it
            // is passed on to the load unchanged.
            location = locationManager.getLastKnownLocation(provider);
            async = new StartAsync(location);
            async.execute("");

            // Reload the list on every location update
            locationManager.requestLocationUpdates(provider, 3000, 0, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Each fix, at most every 3 seconds and with no minimum distance, starts a
                    // task for that location and replaces async without cancelling the task before
                    // it.
                    async = new StartAsync(location);
                    async.execute("");
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            });

        }


    }

    ArrayList<HashMap<String, Object>> list;

    private LocationListener locationListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationListener is set only when permission was granted in onCreate, which is why it is
        // checked for null.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (async != null) {
            async.cancel(true);
        }
    }

    class StartAsync extends AsyncTask<String, String, String> {
        Location location;
        ArrayList<HashMap<String, Object>> result;

        public StartAsync(Location location) {
            // The location is captured when the task is created, so each task loads rows for its
            // own fix even if newer fixes arrive while it runs.
            this.location = location;
        }

        @Override
        protected String doInBackground(String... params) {
            // Loaded into the task's own field; onPostExecute hands it to the adapter on the main
            // thread, so a later load replaces the rows of an earlier one.
            result = GeofenceModel.getList(getActivity(), location);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The task does not compare itself with async, so any task that is not cancelled sets
            // list when it finishes, and the rows come from whichever load completes last.
            list = result;
            // On an empty result the old adapter stays and is told the list is now empty, so its
            // rows vanish.
            if (list.size() == 0) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                // Each non-empty result creates a fresh adapter and layout manager and attaches
                // them, so the list is rebuilt rather than notified.
                adapter = new ListAdapter(getActivity());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }


    int i = 0;
    Handler handler;
    Runnable runnable;
    private StartAsync async;


    ListAdapter adapter = null;

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView distance;
            TextView subtitle;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.geotest_list_title);
                distance = (TextView) v.findViewById(R.id.geotest_list_distance);
                subtitle = (TextView) v.findViewById(R.id.list_subtitle);

            }
        }

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.geotest_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            final GeofenceModel appinfo = (GeofenceModel) list.get(position).get("Item");
            holder.title.setText(appinfo.name);

            holder.distance.setVisibility(View.VISIBLE);
            // The distance is turned into a string and parsed as a float, so it works for any
            // numeric type stored under "ItemDistance"; the value is treated as meters.
            double totalkm = Float.parseFloat(String.valueOf(list.get(position).get("ItemDistance")));
            NumberFormat mFormatter = new DecimalFormat("###.#");
            String distance;
            // Values above 1000 meters are shown in kilometres with at most one decimal through
            // "###.#", e.g. 1534.27 becomes "1.5 km"; 850 stays "850 m", and exactly 1000 stays
            // "1000 m".
            if (totalkm > 1000) {
                distance = String.format("%s km", mFormatter.format(totalkm / 1000f));
            } else {
                distance = String.format("%s m", mFormatter.format(totalkm));
            }
            holder.distance.setText(distance);

            // Trigger radius is at least 175 meters
            int radius = 175;
            // A smaller configured radius is raised to the floor, e.g. 120 is shown as 175, while
            // 300 stays 300.
            if (appinfo.trigger_radius > radius) {
                radius = appinfo.trigger_radius;
            }
            holder.subtitle.setText(String.format("觸發半徑: %d 公尺", radius));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row opens the same map with the whole list as a serializable extra,
                    // not only the tapped point.
                    Intent intent = new Intent(getActivity(), GeoTestMapAllFragment.class);
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // list is set before the adapter is created, so it is non-null here.
            return list.size();
        }
    }


}
