/*
 * Keeps the LocationNotification table filled with nearby points and registers them as enter
 * geofences. The constructor opens "Mobile.db" and starts StartAsync. StartAsync fetches up to 40
 * points near the given location and, back on the main thread, replaces the table's rows.
 * initGeoIntent reads whatever rows are stored when it is called and registers one geofence per
 * row, with events sent through a cached PendingIntent to GeofenceTransitionsIntentService.
 * Because the fetch is asynchronous, geofences can come from the previous fetch if initGeoIntent
 * runs before StartAsync finishes.
 */
package com.melvitix.fusing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.service.GeofenceTransitionsIntentService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeofencingService {

    private Activity activity;

    SQLiteDatabase db;
    private GeofencingClient mGeofencingClient;
    private PendingIntent mGeofencePendingIntent;
    private List<Geofence> mGeofenceList;
    Location myLocation;

    /**
     * getManager is used without initManager, so the manager must already be initialised. A null
     * location makes the background fetch throw, and that is caught, so the table is left
     * untouched.
     */
    public GeofencingService(Activity activity,Location location)
    {
        this.activity=activity;
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        db = mg.getDatabase("Mobile.db");
        myLocation=location;
        // The constructor returns before the fetch completes; the table changes later in
        // onPostExecute.
        new StartAsync().execute("");
    }


    public void initGeoIntent()
    {
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission this only asks for it with request code 1 and registers
            // nothing. The client stays null, so a later call after the grant can register.
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        else if (mGeofencingClient==null) {
            mGeofencingClient = LocationServices.getGeofencingClient(activity);
            // A true "check" extra on the activity's launching intent skips registration entirely.
            if (!this.activity.getIntent().getBooleanExtra("check",false)) {
                // This cursor is closed inside getGeofencingRequest when rows exist, and here
                // otherwise.
                Cursor cursor = db.rawQuery("select * from LocationNotification", null);
                if (cursor.getCount() > 0)
                    mGeofencingClient.addGeofences(getGeofencingRequest(cursor), getGeofencePendingIntent());
                else
                    cursor.close();
            }
        }
    }


    private GeofencingRequest getGeofencingRequest(Cursor cursor) {
        mGeofenceList = new ArrayList<Geofence>();
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++) {
            // The radius is at least 175 metres: a trigger_radius of 100 gives 175, while 300
            // stays 300.
            int radius = 175;
            if (cursor.getInt(cursor.getColumnIndex("trigger_radius")) > radius)
                radius =  cursor.getInt(cursor.getColumnIndex("trigger_radius"));
            mGeofenceList.add(new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(cursor.getString(cursor.getColumnIndex("name")))

                    .setCircularRegion(
                            cursor.getDouble(cursor.getColumnIndex("coordinate_nlat")),
                            cursor.getDouble(cursor.getColumnIndex("coordinate_elong")),
                            radius
                    )
                    .setNotificationResponsiveness(0)
                    .setExpirationDuration(cursor.getInt(cursor.getColumnIndex("trigger_interval")) * 1000)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build());
            // The request id set above is the name, which onHandleIntent later matches against
            // LocationNotification.
            cursor.moveToNext();
        }
        // This closes the cursor that initGeoIntent handed over.
        cursor.close();
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // 設定geofence進入後是否需要靜默期,INITIAL_TRIGGER_ENTER 為立即觸發
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }



    /**
     * The PendingIntent is built once and reused. Request code 0 with FLAG_UPDATE_CURRENT means
     * the same intent is used for every addGeofences call.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(activity, GeofenceTransitionsIntentService.class);
        mGeofencePendingIntent = PendingIntent.getService(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }


    public class StartAsync extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute. It stays null if the request, the
         * response or the "data" lookup fails.
         */
        JSONArray jsonArray;
        @Override
        protected String doInBackground(String... params) {
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(myLocation.getLatitude())));
                nameValuePairs.add(new BasicNameValuePair("long", String.valueOf(myLocation.getLongitude())));
                // These go into the URL query string because the connection below uses "Get".
                nameValuePairs.add(new BasicNameValuePair("limit", "40"));

                JsonDataConnection conn = new JsonDataConnection(GlobalVariable.apiUrl + "zh-tw/GpsLocation/nearby", "Get", nameValuePairs);
                JSONObject json = conn.ActionJsonDataConnection();
                // JsonDataConnection wraps a bare JSON array reply as {data:[...]}, so "data"
                // works for both reply shapes. A null result from a failed request throws here and
                // is caught below.
                jsonArray= json.getJSONArray("data");
            } catch (Exception e) {
                Log.d("CSII", "Get data from server error.");
            }
            return null;
        }

        protected void onPostExecute(String result) {

            // A failed or empty fetch keeps the existing rows; only a non-empty reply replaces
            // them.
            if (jsonArray != null && jsonArray.length() > 0)
            {
                // The delete runs before beginTransaction, so it is not part of the transaction
                // that follows.
                db.execSQL("delete from LocationNotification");
                db.beginTransaction();
                for (int i=0;i<jsonArray.length();i++)
                {
                    // A row with a missing or mistyped field is skipped. The remaining rows are
                    // still inserted and the transaction is still marked successful.
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ContentValues insertValues = new ContentValues();
                        insertValues.put("gps_id", obj.getInt("gps_id"));
                        insertValues.put("content_id", obj.getInt("content_id"));
                        insertValues.put("name", obj.getString("name"));
                        insertValues.put("description", obj.getString("description"));
                        insertValues.put("coordinate_nlat", obj.getDouble("coordinate_nlat"));
                        insertValues.put("coordinate_elong", obj.getDouble("coordinate_elong"));
                        insertValues.put("trigger_interval", obj.getInt("trigger_interval"));
                        insertValues.put("trigger_radius", obj.getInt("trigger_radius"));
                        insertValues.put("type", obj.getInt("type"));

                        // An absent location_type throws and skips the whole row. An empty object
                        // leaves data_type and data_id unset.
                        JSONObject location_type=obj.getJSONObject("location_type");
                        if (location_type.length()!=0)
                        {
                            insertValues.put("data_type",location_type.getString("data_type"));
                            insertValues.put("data_id",location_type.getInt("data_id"));
                        }
                        db.insert("LocationNotification", null, insertValues);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                db.setTransactionSuccessful();
                db.endTransaction();

            }

        }

    }


}
