package com.melvitix.fusing.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.melvitix.fusing.Global;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers of the older Java screens and models: distances, network and location checks,
 * dialogs, images of a record, browser and phone intents, and the route between two points.
 */
public class Utils {

    /** Great-circle distance in metres (spherical law of cosines, earth radius 6371 km). */
    public static double getDistance(double lat1, double long1, double lat2, double long2) {
        double pk = Math.PI / 180;
        double a1 = lat1 * pk;
        double b1 = lat2 * pk;
        double tt = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(a1) * Math.sin(b1) + Math.cos(a1) * Math.cos(b1) * Math.cos(long2 * pk - long1 * pk))));
        return tt * 6371.0 * 1000;
    }

    /**
     * getDistance to a place whose coordinates are text, for sorting by distance: a place at the
     * very point (acos gives NaN) counts as 0, and one whose coordinates don't parse sorts last.
     */
    public static double getSortDistance(Double lat1, Double long1, String lat2, String long2) {
        try {
            double d = getDistance(lat1, long1, Double.valueOf(lat2), Double.valueOf(long2));
            return Double.isNaN(d) ? 0 : d;
        } catch (Exception e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Sorts the maps in ascending numeric order of the value under key (a number or its text, as
     * the models' "ItemDistance").
     */
    public static <T extends Map<String, ?>> void dataSorting(List<T> list, final String key) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return Double.compare(Double.parseDouble(String.valueOf(o1.get(key))), Double.parseDouble(String.valueOf(o2.get(key))));
            }
        });
    }

    public static boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the GPS or the network location provider is on. */
    public static boolean CheckLocationService(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The location manager, with listener getting updates from every enabled provider when the
     * location permission is granted.
     */
    public static LocationManager GetLocationManager(Context context, LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : manager.getProviders(true))
                manager.requestLocationUpdates(provider, 10000, 10, listener);
        }
        return manager;
    }

    /** The address at a location, or null when the geocoder finds none or fails. */
    public static Address getGeocode(Context context, Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void ShowErrorDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void OpenInternetBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the dialer with the number filled in. */
    public static void CallPhone(Context context, String tel) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /** The drawable of that name, or 0. */
    public static int GetImageResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The URLs stored under key (e.g. "thumbnail", "original") for a record's images in Mobile.db. */
    public static ArrayList<String> getImage(Context context, int data_id, String table_name, String key) {
        AssetsDatabaseManager.initManager(context.getApplicationContext());
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
        Cursor cursor = db.rawQuery("SELECT value FROM Images WHERE data_id = ? AND table_name like ? AND key = ? ORDER BY img_id",
                new String[]{String.valueOf(data_id), table_name, key});
        ArrayList<String> list = new ArrayList<>();
        while (cursor.moveToNext())
            list.add(cursor.getString(0));
        cursor.close();
        return list;
    }

    /** Loads the image at url into the view when the device is online. */
    public static void getInternetImage(Context context, ImageView view, String url) {
        if (checkInternet(context))
            ImageLoader.getInstance().displayImage(url, view);
    }

    /** Wraps an HTML fragment in a page that fits the screen width. */
    public static String getHtmlData(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + body + "</body></html>";
    }

    /** The newest date_modified (date part) of a table's rows in that language, or "2010-01-01". */
    public static String getLastUpdateTime(Context context, String tableName, String lang) {
        AssetsDatabaseManager.initManager(context.getApplicationContext());
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
        Cursor cursor = db.rawQuery("SELECT date_modified FROM '" + tableName + "' WHERE language like ? ORDER BY date_modified DESC LIMIT 1",
                new String[]{"%" + lang + "%"});
        String date = cursor.moveToFirst() ? cursor.getString(0).split(" ")[0] : "2010-01-01";
        cursor.close();
        return date;
    }

    /**
     * The points of the first route the directions service gives for the parameters (origin,
     * destination …), or null when it gives none.
     */
    public static List<LatLng> getRoute(List<NameValuePair> params) {
        String server = Global.Variable.INSTANCE.getServer();
        JSONObject json = new JsonDataConnection((server != null ? server : "https://maps.googleapis.com/") + "maps/api/directions/json", "Get", params)
                .ActionJsonDataConnection();
        try {
            return decodePolyline(json.getJSONArray("routes").getJSONObject(0).getJSONObject("overview_polyline").getString("points"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes an encoded polyline (5 decimal places a coordinate). */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
