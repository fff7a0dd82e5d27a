/*
 * Loads the link rows of one record from the Link table of the bundled Mobile.db and maps each
 * into a serializable LinkModel holding a title and URL. getList builds the query, and
 * ModelMapping walks and closes the cursor.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvitix.fusing.util.AssetsDatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkModel implements Serializable {
	public int data_id;
	public String table_name;
	public String title;
	public String url;
	
	public static ArrayList<LinkModel> getList(Context mContext, int data_id, String table_name){
		AssetsDatabaseManager.initManager(mContext.getApplicationContext());
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase("Mobile.db");
		
		// table_name is matched with =, so it must match exactly, with no wildcards. data_id is an
		// int formatted with %d.
		String sql = String.format("SELECT * FROM Link where data_id = %d AND table_name = ? ", 
				data_id);
		Cursor cursor = db.rawQuery(sql, new String[]{ String.valueOf(table_name) });
		return ModelMapping(cursor);
	}
	
	private static ArrayList<LinkModel> ModelMapping(Cursor cursor){
		ArrayList<LinkModel> linkLists = new ArrayList<LinkModel>();
		
		int rows_num = cursor.getCount();
    	if(rows_num != 0) {
    		cursor.moveToFirst();
    		for(int i=0; i < rows_num; i++){
    			LinkModel link = new LinkModel();
                link.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
                link.table_name = cursor.getString(cursor.getColumnIndex("table_name"));
                // The table stores each link as a key/value pair: key becomes title and value
                // becomes url.
                link.title = cursor.getString(cursor.getColumnIndex("key"));
                link.url = cursor.getString(cursor.getColumnIndex("value"));
                
                linkLists.add(link);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return linkLists;
	}
}
