/*
 * Loads scenic area records and their introductions from a bundled SQLite database and can order
 * them by distance from a location. getList, get3DList and getListByDistance each query NavAreas
 * for one language with status 1. ModelMapping turns every row into a ScenicGroupModel, adding an
 * image list from Utils.getImage and a cover from ImageModel. getIntroduction reads the zh-tw
 * introduction rows for one area into a map keyed by type. getListByDistance pairs each model with
 * formatted distance text and passes the list to Utils.dataSorting.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Utils.getDistance receives coordinate_nlat as the latitude and coordinate_elong as the
 * longitude.
 */
public class ScenicGroupModel implements Serializable {

    public int area_id;
    public double coordinate_elong;
    public double coordinate_nlat;
    public String name;
    public String lang;
    public String summary;
    public ArrayList<String> images;
    public String cover;
    public String diagram;
    public ArrayList<LinkModel> stage_3d_url;

    /**
     * One row of NavAreas_Introduction. getIntroduction keys these objects by their type value.
     */
    public static class IntroModel implements Serializable {
        public int intro_id;
        public int area_id;
        public String lang;
        public int type;
        public String name;
        public String description;
    }

    /**
     * area_id is written into the SQL through %d, so only an integer's digits reach the query
     * text. The language is fixed to zh-tw whatever the caller uses elsewhere. introModelMapping
     * closes the cursor.
     */
    public static HashMap<Integer, IntroModel> getIntroduction(Context context, int area_id) {

        AssetsDatabaseManager.initManager(context.getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("Mobile.db");
        String sql = String.format(
                "SELECT * FROM NavAreas_Introduction where lang = 'zh-tw' AND area_id = %d AND status = 1 ",
                area_id);
        Cursor cursor = db.rawQuery(sql, null);

        return introModelMapping(cursor);
    }

    public static ArrayList<ScenicGroupModel> getList(Context context, String lang) {

        AssetsDatabaseManager.initManager(context.getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("Mobile.db");
        // lang is bound as a ? argument rather than being written into the SQL text.
        String sql = "SELECT * FROM NavAreas where lang = ? AND status = 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lang)});

        return ModelMapping(context, cursor);
    }

    public static ArrayList<ScenicGroupModel> get3DList(Context context, String lang) {

        AssetsDatabaseManager.initManager(context.getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("Mobile.db");
        // Same as getList, narrowed to rows whose has_3d_url flag is 1.
        String sql = "SELECT * FROM NavAreas where lang = ? AND status = 1 AND has_3d_url = 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lang)});

        return ModelMapping(context, cursor);
    }

    public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, String lang, Location location) {

        AssetsDatabaseManager.initManager(context.getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("Mobile.db");
        String sql = "SELECT * FROM NavAreas where lang = ? AND status = 1 ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lang)});

        // Without a location both coordinates stay 0. SortByDistance treats a latitude of 0 as no
        // position and gives every item distance 0, and a real fix exactly on the equator is
        // handled the same way.
        double latitude = 0;
        double longitude = 0;

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        return SortByDistance(ModelMapping(context, cursor), latitude, longitude);
    }

    /**
     * Steps from moveToFirst through exactly getCount rows with moveToNext, so the loop never
     * reads past the last row. Each row also triggers two image lookups, and the cursor is closed
     * after both empty and non-empty results.
     */
    private static ArrayList<ScenicGroupModel> ModelMapping(Context context, Cursor cursor) {
        ArrayList<ScenicGroupModel> scenicgroupLists = new ArrayList<>();
        int rows_num = cursor.getCount();
        if (rows_num != 0) {
            cursor.moveToFirst();

            for (int i = 0; i < rows_num; i++) {
                ScenicGroupModel scenicgroup = new ScenicGroupModel();

                scenicgroup.area_id = cursor.getInt(cursor.getColumnIndex("area_id"));
                scenicgroup.coordinate_nlat = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
                scenicgroup.coordinate_elong = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
                scenicgroup.name = cursor.getString(cursor.getColumnIndex("name"));
                scenicgroup.lang = cursor.getString(cursor.getColumnIndex("lang"));
                scenicgroup.summary = cursor.getString(cursor.getColumnIndex("summary"));
                scenicgroup.images = Utils.getImage(context, scenicgroup.area_id, "NavAreas", "original");
                // The cover is the thumbnailProp entry of the map that ImageModel.getImage returns
                // for this area; the diagram comes from the schematic_diagram column.
                scenicgroup.cover = ImageModel.getImage(scenicgroup.area_id, "NavAreas").get("thumbnailProp");
                scenicgroup.diagram = cursor.getString(cursor.getColumnIndex("schematic_diagram"));

                scenicgroupLists.add(scenicgroup);
                cursor.moveToNext();

            }
        }

        cursor.close();

        return scenicgroupLists;
    }

    private static HashMap<Integer, IntroModel> introModelMapping(Cursor cursor) {
        HashMap<Integer, IntroModel> introHashMap = new HashMap<>();
        int rows_num = cursor.getCount();
        if (rows_num != 0) {
            cursor.moveToFirst();

            for (int i = 0; i < rows_num; i++) {
                IntroModel introModel = new IntroModel();
                introModel.intro_id = cursor.getInt(cursor.getColumnIndex("intro_id"));
                introModel.area_id = cursor.getInt(cursor.getColumnIndex("area_id"));
                introModel.lang = cursor.getString(cursor.getColumnIndex("lang"));
                introModel.type = cursor.getInt(cursor.getColumnIndex("type"));
                introModel.name = cursor.getString(cursor.getColumnIndex("name"));
                introModel.description = cursor.getString(cursor.getColumnIndex("description"));
                // Keying by type means a later row with the same type replaces an earlier one. For
                // example, rows with types 1, 2 and 1 give a map of two entries, in which the
                // second type-1 row wins.
                introHashMap.put(introModel.type, introModel);

                cursor.moveToNext();
            }
        }
        cursor.close();

        return introHashMap;
    }

    /**
     * Builds the same Item and ItemDistance maps as ParkingModel's distance sort. An item whose
     * construction throws is dropped by the empty catch.
     */
    private static ArrayList<HashMap<String, Object>> SortByDistance(ArrayList<ScenicGroupModel> mdList, Double CurrentLatitude, Double CurrentLongitude) {

        //設置一個list<HashMap>
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();

        for (int i = 0; i < mdList.size(); i++) {
            try {

                HashMap<String, Object> item = new HashMap<>();
                ScenicGroupModel Data = mdList.get(i);

                double totalkm = 0;
                // 計算距離
                if (CurrentLatitude != 0)
                    totalkm = Utils.getDistance(CurrentLatitude, CurrentLongitude, Data.coordinate_nlat, Data.coordinate_elong);
                if (Double.isNaN(totalkm))
                    totalkm = 0;

                // With this pattern, 3.46 becomes "3.5". The comma replacement turns a locale's
                // decimal comma into a dot, so every item's text uses the same separator.
                NumberFormat oFormatter = new DecimalFormat("###.#");
                item.put("Item", Data);
                item.put("ItemDistance", oFormatter.format(totalkm).replace(',', '.'));
                items.add(item);

            } catch (Exception e) {
            }
        }

        // The sort works on the distance text under ItemDistance, and the list handed to
        // Utils.dataSorting is the one returned.
        Utils.dataSorting(items, "ItemDistance");

        return items;
    }
}
