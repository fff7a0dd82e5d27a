/*
 * Holds one row of the Beacon table from Mobile.db as a Serializable object. getBeacon looks the
 * row up by identifier, copies its columns into the public fields, and returns null when nothing
 * matches.
 */
package com.melvitix.fusing.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvitix.fusing.util.AssetsDatabaseManager;

import java.io.Serializable;

public class BeaconModel implements Serializable{
    public int beacon_id;
    public int content_id;
    public int template_id;
    public int trigger_interval;
    public int status;
    public int major, minor;
    public String identifier;
    public String title;
    public String summary;
    public String description;
    public double coordinate_nlat, coordinate_elong;

    public int isDone;


    public static BeaconModel getBeacon(String identifier) {

        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");


        // With LIKE and a bound argument, % and _ in the identifier act as wildcards, and SQLite
        // matches ASCII letters without regard to case.
        String sql = "SELECT * FROM Beacon where identifier like ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(identifier)});
        BeaconModel model = null;
        // When several rows match, only the first one the cursor returns is used.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = new BeaconModel();
            // Every column is looked up by name; a column absent from the table gives index -1,
            // and the getter then fails.
            model.beacon_id = cursor.getInt(cursor.getColumnIndex("beacon_id"));
            model.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
            model.template_id = cursor.getInt(cursor.getColumnIndex("template_id"));
            model.trigger_interval = cursor.getInt(cursor.getColumnIndex("trigger_interval"));
            model.status = cursor.getInt(cursor.getColumnIndex("status"));
            model.major = cursor.getInt(cursor.getColumnIndex("major"));
            model.minor = cursor.getInt(cursor.getColumnIndex("minor"));
            model.title = cursor.getString(cursor.getColumnIndex("title"));
            model.summary = cursor.getString(cursor.getColumnIndex("summary"));
            model.description = cursor.getString(cursor.getColumnIndex("description"));
            model.coordinate_nlat = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
            model.coordinate_elong = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
            model.status = cursor.getInt(cursor.getColumnIndex("status"));
            model.trigger_interval = cursor.getInt(cursor.getColumnIndex("trigger_interval"));
            model.identifier = cursor.getString(cursor.getColumnIndex("identifier"));
            model.isDone = cursor.getInt(cursor.getColumnIndex("isDone"));
        }
        cursor.close();
        // Callers must handle the null returned when no identifier matches.
        return model;
    }
}
