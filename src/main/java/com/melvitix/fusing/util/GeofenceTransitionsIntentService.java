/*
 * Turns geofence enter events into rate-limited notifications and navigation progress, using the
 * "Mobile.db" database from AssetsDatabaseManager. For each triggering geofence it finds the
 * LocationNotification row whose name matches the geofence request id. It then reads the
 * NotificationLog row for that gps_id to see whether the last notification falls within
 * trigger_interval seconds. If it does not, it posts a notification and records the time. Whether
 * or not a notification went out, matching NavAreas_Scenic_Navigation and NavPoint rows are marked
 * done. Notification ids and PendingIntent request codes come from a counter in GlobalVariable
 * that grows after each post.
 */
package com.melvitix.fusing.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.MainActivity;
import com.melvitix.fusing.R;
import com.melvitix.fusing.fragments.GeofencingContentFragment;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitionsIS";


    /**
     * IntentService runs onHandleIntent on its own worker thread, one intent at a time, and TAG is
     * passed as that thread's name.
     */
    public GeofenceTransitionsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The manager is initialised from the application context before getManager is called,
            // so the service does not depend on any screen having set it up.
            AssetsDatabaseManager.initManager(getApplicationContext());
            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            // An event that carries an error is dropped with no database reads or writes.
            if (geofencingEvent.hasError()) {
                return;
            }
            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            // Only enter transitions do any work; every other transition type reaches the else
            // branch, which only logs.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ) {
                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

                // Each geofence is handled on its own, and its exceptions are caught inside the
                // loop, so one bad row does not stop the rest.
                for (Geofence geo :triggeringGeofences)
                {
                    String sql= "select * from LocationNotification where name like ?";
                    SQLiteDatabase db = mg.getDatabase("Mobile.db");
                    // The request id is bound as the LIKE pattern. GeofencingService uses the name
                    // column as the request id, so this finds the row the geofence came from, and
                    // only the first match is used.
                    Cursor cursor=db.rawQuery(sql,new String[]{geo.getRequestId()});
                    // Starts as null so the finally block can tell whether the log query was ever
                    // opened.
                    Cursor log_cursor = null;
                    try {
                    // With no matching row the loop continues, and the finally block still closes
                    // the cursor.
                    if (cursor.getCount()>0) {
                        cursor.moveToFirst();
                        // "HH" is the 24-hour field, matching the format used when times are
                        // written below.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        boolean isTrigged = false;
                        // NotificationLog stores the gps_id in data_id, and type 'GPS' keeps these
                        // rows apart from other kinds of log entries.
                        log_cursor = db.rawQuery(String.format("select * from NotificationLog where data_id = %d AND type like 'GPS' ", cursor.getInt(cursor.getColumnIndex("gps_id"))), null);
                        log_cursor.moveToFirst();
                        if (log_cursor.getCount() > 0) {
                            Date triggedTime = sdf.parse(log_cursor.getString(log_cursor.getColumnIndex("trigged_time")));
                            // The elapsed time is in seconds despite the name. For example, with a
                            // last trigger at 10:00:00 and the time now 10:05:00 this is 300;
                            // against a trigger_interval of 600 that gives 300 < 600, so the
                            // notification is suppressed.
                            int day_deff = (int) ((new Date().getTime() - triggedTime.getTime()) / 1000);
                            if (day_deff < cursor.getInt(cursor.getColumnIndex("trigger_interval")))
                                isTrigged = true;
                            else isTrigged = false;
                        }
                        // When there is no log row, isTrigged stays false, so the first entry at a
                        // place always notifies.
                        if (!isTrigged) {
                            String geofenceTransitionDetails = getGeofenceTransitionDetails(
                                    geofenceTransition,
                                    geo
                            );
                            // The title is the geofence request id, the text is the row's
                            // description, and content_id travels to the tap intent.
                            sendNotification(geofenceTransitionDetails, cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("content_id")));
                            Log.i(TAG, geofenceTransitionDetails);
                            ContentValues contentValues = new ContentValues();
                            // The time is written in the same pattern that is parsed above, so the
                            // next visit can read it back.
                            contentValues.put("trigged_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            // The first trigger inserts a full log row copied from the location.
                            // Later triggers only update trigged_time on the existing row.
                            if (log_cursor.getCount() == 0) {
                                contentValues.put("data_id", cursor.getInt(cursor.getColumnIndex("gps_id")));
                                contentValues.put("content_id", cursor.getInt(cursor.getColumnIndex("content_id")));
                                contentValues.put("name", cursor.getString(cursor.getColumnIndex("name")));
                                contentValues.put("coordinate_nlat", cursor.getDouble(cursor.getColumnIndex("coordinate_nlat")));
                                contentValues.put("coordinate_elong", cursor.getDouble(cursor.getColumnIndex("coordinate_elong")));
                                contentValues.put("type", "GPS");
                                db.insert("NotificationLog", null, contentValues);
                            } else {
                                db.update("NotificationLog", contentValues, String.format("data_id = %d AND type like 'GPS' ", cursor.getInt(cursor.getColumnIndex("gps_id"))), null);
                            }
                        }
                        log_cursor.close();

                        // This runs whether or not a notification was sent, so reaching the
                        // geofence always marks its navigation areas done.
                        Cursor nav_cursor = db.rawQuery(String.format("select * from NavAreas_Scenic_Navigation where gps_id = %d ", cursor.getInt(cursor.getColumnIndex("gps_id"))), null);
                        if (nav_cursor.getCount() > 0) {
                            db.execSQL(String.format("Update NavAreas_Scenic_Navigation Set isDone = 1 where gps_id = %d ", cursor.getInt(cursor.getColumnIndex("gps_id"))));
                        }
                        nav_cursor.close();

                        Cursor point_cursor = db.rawQuery(String.format("select * from NavPoint where gps_id = %d ", cursor.getInt(cursor.getColumnIndex("gps_id"))), null);
                        if (point_cursor.getCount() > 0) {
                            // Only non-beacon points for this gps_id are marked done; beacon
                            // points keep their state.
                            db.execSQL(String.format("Update NavPoint Set isDone = 1 where gps_id = %d AND is_beacon = 0", cursor.getInt(cursor.getColumnIndex("gps_id"))));
                        }
                        point_cursor.close();

                        cursor.close();
                    }
                    else
                        continue;
                    } catch (ParseException e) {
                        // A stored trigged_time that does not parse ends up here, with no
                        // notification, log write or navigation update for this geofence. The loop
                        // then moves on to the next one.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs on every path, including the continue, so both cursors are
                        // released.
                        if (log_cursor != null) log_cursor.close();
                        cursor.close();
                    }
                }

            } else {
                // Log the error.
                Log.e(TAG, "未知的地點");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title from the single geofence's request id. Joining a one-item list returns the
     * id unchanged, so "Park" stays "Park".
     */
    private String getGeofenceTransitionDetails( int geofenceTransition,  Geofence triggeringGeofence) {
        // Get the Ids of each geofence that was triggered.
        ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
        triggeringGeofencesIdsList.add(triggeringGeofence.getRequestId());
        String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);

        String msg = triggeringGeofencesIdsString;
        return msg;
    }


    /**
     * Copies today's day, year and month onto the given Date and keeps its time of day, mutating
     * and returning the same object; a time of 08:30 on any day becomes 08:30 today. The
     * deprecated getters and setters work in the local time zone, with the year counted from 1900
     * on both sides.
     */
    private Date setDate(Date date)
    {
        Date now=new Date();
        date.setDate(now.getDate());
        date.setYear(now.getYear());
        date.setMonth(now.getMonth());
        return  date;
    }



    /**
     * Records an analytics event carrying the title, builds a back stack with MainActivity as
     * parent, then posts a notification that opens it.
     */
    private void sendNotification(String notificationTitle, String notificationDetail,int content_id) {

        Bundle params = new Bundle();
        params.putString("title", notificationTitle);
        GlobalVariable.mFirebaseAnalytics.logEvent("GPS觸發訊息",params);

        // Create an explicit content Intent for the geofencing content screen.
        Intent notificationIntent = new Intent(getApplicationContext(),GeofencingContentFragment.class);
        // content_id tells the opened screen which content entry to show.
        notificationIntent.putExtra("content_id",content_id);
        // Construct a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(MainActivity.class);
        // Push the content Intent onto the task stack.
        stackBuilder.addNextIntent(notificationIntent);
        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent =stackBuilder.getPendingIntent(GlobalVariable.geoservice_notfication_id,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder   builder2 =  new NotificationCompat.Builder(this);

        // Define the notification settings.
        builder2.setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon))
                .setContentTitle(notificationTitle)
                .setContentText(notificationDetail)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.icon_navgation)
                .setContentIntent(notificationPendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                // Automatically dismiss the notification when it is touched.
                .setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(GlobalVariable.geoservice_notfication_id, builder2.build());

        // The increment comes after notify, so each new notification gets a fresh id and does not
        // replace the previous one. The counter lives in GlobalVariable and is shared across
        // calls.
        GlobalVariable.geoservice_notfication_id++;

    }

    /**
     * Enter and exit each have their own template with the location name inserted. Any other type
     * returns the same fixed text that onHandleIntent logs for non-enter transitions.
     */
    private String getTransitionString(int transitionType,String locationName) {
        String msg;
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                msg = String.format("您已位於%s附近",locationName);
                return msg;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                msg = String.format("您已離開%s",locationName);
                return msg;
            default:
                return msg = "未知的地點";
        }
    }

}
