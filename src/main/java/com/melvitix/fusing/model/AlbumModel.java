/*
 * Reads the Album table of the asset database Mobile.db and counts only rows whose status is 1.
 * isEmpty checks one area, getOldPhotoProcess counts all active rows and those with isDone = 1,
 * and GetMyOldPhotoList maps every active row to an AlbumModel through myOldPhotoModelMapping,
 * which also closes the cursor.
 */
package com.melvitix.fusing.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvitix.fusing.util.AssetsDatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumModel implements Serializable {
    public int data_id;
    public String photo;
    public int isDone;

    /**
     * Returns true when no active row has this area_id; the id is formatted into the SQL as a
     * decimal integer.
     */
    public static boolean isEmpty(int area_id) {
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");

        Cursor cursor = db.rawQuery(String.format("SELECT * FROM Album WHERE status = 1 AND area_id = %d ",area_id), null);
        boolean isEmpty;
        if (cursor.getCount() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        cursor.close();
        return isEmpty;
    }

    /**
     * Counts are not limited to an area: with 10 active rows of which 4 have isDone = 1, the map
     * holds total 10 and finish 4.
     */
    public static HashMap<String, Integer> getOldPhotoProcess() {
        HashMap<String, Integer> process = new HashMap<>();
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");

        int totalCount = 0;
        int finishCount = 0;
        String sql;
        Cursor cursor;

        sql = String.format("SELECT * FROM Album WHERE status = 1 ");
        cursor = db.rawQuery(sql, null);
        totalCount += cursor.getCount();
        cursor.close();


        Cursor finish_cursor = db.rawQuery("Select * from Album where isDone = 1 AND status = 1", null);
        finishCount += finish_cursor.getCount();
        finish_cursor.close();
        process.put("total", totalCount);
        process.put("finish", finishCount);

        return process;
    }
    public static ArrayList<AlbumModel> GetMyOldPhotoList(){
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
        Cursor cursor;
        String sql;

        sql = String.format("SELECT * FROM Album WHERE status = 1");
        cursor = db.rawQuery(sql, null);

        // The mapping method owns the cursor from here and closes it after reading.
        return myOldPhotoModelMapping(cursor);
    }
    private static ArrayList<AlbumModel> myOldPhotoModelMapping(Cursor cursor) {
        ArrayList<AlbumModel> list = new ArrayList<>();
        int rows_num = cursor.getCount();
        // An empty result skips the loop and yields an empty list; the cursor is still closed
        // below.
        if (rows_num != 0) {
            cursor.moveToFirst();
            for (int i = 0; i < rows_num; i++) {
                AlbumModel model = new AlbumModel();
                model.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
                // The photo field is filled from the "name" column.
                model.photo = cursor.getString(cursor.getColumnIndex("name"));
                model.isDone = cursor.getInt(cursor.getColumnIndex("isDone"));
                list.add(model);
                cursor.moveToNext();
            }
        }

        cursor.close();
        return list;
    }
}
