/*
 * Reads film rows from the bundled Mobile.db through AssetsDatabaseManager and turns each into a
 * serializable FilmModel. getList filters the Films table and hands the cursor to ModelMapping,
 * which copies the columns and closes the cursor.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvitix.fusing.util.AssetsDatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;

public class FilmModel implements Serializable {
	public int film_id;
	public int data_id;
	public String table_name;
	public int type;
	public String video_id;
	public String title;
	public String comment;

	// Get list by Data Id, Table Name
	public static ArrayList<FilmModel> getList(Context mContext, String table_name, int data_id){
		AssetsDatabaseManager.initManager(mContext.getApplicationContext());
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase("Mobile.db");
		
		// data_id is an int, so %d inserts only digits, while table_name is bound through the ?
		// placeholder. Because the match uses LIKE, a % or _ in table_name acts as a wildcard.
		String sql = String.format("Select * from Films where table_name like ? AND data_id = %d", data_id);
		Cursor cursor = db.rawQuery(sql, new String[]{ String.valueOf(table_name) });
		return ModelMapping(cursor);
	}
	
	/**
	 * Walks the cursor from its first row, one row per pass, so the list keeps the query's row
	 * order. Zero rows give an empty list. The cursor is closed here, so callers must not reuse
	 * it.
	 */
	private static ArrayList<FilmModel> ModelMapping(Cursor cursor){
		ArrayList<FilmModel> filmLists = new ArrayList<FilmModel>();
		
		int rows_num = cursor.getCount();
    	if(rows_num != 0) {
    		cursor.moveToFirst();
    		for(int i=0; i < rows_num; i++){
    			FilmModel film = new FilmModel();
    			film.film_id = cursor.getInt(cursor.getColumnIndex("film_id"));
    			film.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
    			film.table_name = cursor.getString(cursor.getColumnIndex("table_name"));
    			film.type = cursor.getInt(cursor.getColumnIndex("type"));
    			film.video_id = cursor.getString(cursor.getColumnIndex("video_id"));
    			film.title = cursor.getString(cursor.getColumnIndex("title"));
    			film.comment = cursor.getString(cursor.getColumnIndex("comment"));
                
    			filmLists.add(film);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return filmLists;
	}
}
