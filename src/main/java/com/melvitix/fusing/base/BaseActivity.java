package com.melvitix.fusing.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melvitix.fusing.R;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.ConnectivityReceiver;

/**
 * Base of the older version's screens (activities despite their *Fragment names). The window is a
 * column: a toolbar layout on top (its nav_title shows the title, an optional content layout sits
 * beside it) and the screen's own layout below. It also holds the shared Mobile.db handle, the
 * latest known location, a progress dialog, sharing, and a receiver that reports network changes
 * to the listener a screen sets on it while the screen is resumed. It is an AndroidX activity so
 * the map screens can find the Google Maps SupportMapFragment in its fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
    protected ConnectivityReceiver mNetworkStateReceiver = new ConnectivityReceiver();
    protected ProgressDialog dialog;
    private LinearLayout root;
    private View toolbar;
    private View content;
    private SQLiteDatabase db;
    private final LocationTracker locationTracker = new LocationTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        locationTracker.stop();
        super.onDestroy();
    }

    /**
     * Puts the toolbar layout on top, replacing the previous one; contentLayout (null for none) is
     * added inside it.
     */
    public void initToolBar(int toolbarLayout, Integer contentLayout, String title) {
        toolbar = addToolBar(root, toolbar, toolbarLayout, contentLayout, title);
    }

    /** Shows the layout below the toolbar, replacing the previous one. */
    public void setActivityContentView(int layout) {
        if (content != null) root.removeView(content);
        content = LayoutInflater.from(this).inflate(layout, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** The layout already fills the space below the toolbar; kept for the screens that ask it to. */
    public void setViewFill() {
    }

    static View addToolBar(LinearLayout root, View old, int toolbarLayout, Integer contentLayout, String title) {
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        View bar = inflater.inflate(toolbarLayout, root, false);
        if (contentLayout != null) ((ViewGroup) bar).addView(inflater.inflate(contentLayout, (ViewGroup) bar, false));
        TextView navTitle = bar.findViewById(R.id.nav_title);
        if (navTitle != null) navTitle.setText(title);
        if (old != null) root.removeView(old);
        root.addView(bar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public void initDatabase() {
        AssetsDatabaseManager.initManager(this);
        db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Starts following the device location; without the location permission it stays null. */
    public void initLoction() {
        locationTracker.start(this);
    }

    /** The latest known location, or null. */
    public Location getLocation() {
        return locationTracker.location;
    }

    public void shareTo(String subject, String body) {
        startActivity(Intent.createChooser(shareIntent(subject, body), subject));
    }

    static Intent shareIntent(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /** The last known fix of the GPS or network provider, kept current by location updates. */
    static class LocationTracker implements LocationListener {
        Location location;
        private LocationManager manager;

        void start(Context context) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) location = last;
                manager.requestLocationUpdates(provider, 10000, 10, this);
            }
        }

        void stop() {
            if (manager != null) manager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            this.location = location;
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
    }
}
