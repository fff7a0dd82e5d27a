package com.melvitix.fusing.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.melvitix.fusing.R;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.ConnectivityReceiver;

/**
 * Base of the older version's tab and pager pages (support-library fragments). A page names its
 * title and the toolbar layout and toolbar content its host shows for it; like BaseActivity it
 * holds the Mobile.db handle, the latest known location, sharing and a network-change receiver,
 * registered on the host while the page is resumed.
 */
public class BaseFragment extends Fragment {
    protected ConnectivityReceiver mNetworkStateReceiver = new ConnectivityReceiver();
    private String title;
    private int toolLayoutID = R.layout.toolbar_style_default;
    private int toolContentID = R.layout.toolbar_content_default;
    private SQLiteDatabase db;
    private final BaseActivity.LocationTracker locationTracker = new BaseActivity.LocationTracker();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToolLayoutID() {
        return toolLayoutID;
    }

    public void setToolLayoutID(int toolLayoutID) {
        this.toolLayoutID = toolLayoutID;
    }

    public int getToolContentID() {
        return toolContentID;
    }

    public void setToolContentID(int toolContentID) {
        this.toolContentID = toolContentID;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mNetworkStateReceiver);
    }

    @Override
    public void onDestroy() {
        locationTracker.stop();
        super.onDestroy();
    }

    public void initDatabase(Context context) {
        AssetsDatabaseManager.initManager(context);
        db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** Starts following the device location; without the location permission it stays null. */
    public void initLoction() {
        locationTracker.start(getActivity());
    }

    /** The latest known location, or null. */
    public Location getLocation() {
        return locationTracker.location;
    }

    public void shareTo(String subject, String body) {
        startActivity(Intent.createChooser(BaseActivity.shareIntent(subject, body), subject));
    }
}
