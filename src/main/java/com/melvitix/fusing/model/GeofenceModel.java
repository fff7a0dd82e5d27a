/*
 * Loads every LocationNotification row from the bundled Mobile.db, turns each into a
 * GeofenceModel, and pairs each with its distance from a given location. getList opens the
 * database and ModelMapping copies the cursor columns and then closes the cursor. SortByDistance
 * wraps each item in a map under the keys Item and ItemDistance and passes the list to
 * Utils.dataSorting on ItemDistance.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GeofenceModel implements Serializable{
	public int gps_id;
	public int content_id;
	public String name;
	public String description;
	public Double coordinate_nlat;
    public Double coordinate_elong;
    public int trigger_interval;
    public int trigger_radius;
    public int trigger_exp;
    public int type;
	public String data_type;
	public int data_id;

    
    public static ArrayList<HashMap<String, Object>> getList(Context mContext, Location mLocation) {
    	ArrayList<HashMap<String, Object>> list = null;
		try{
			AssetsDatabaseManager.initManager(mContext.getApplicationContext());
			AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
			SQLiteDatabase db = mg.getDatabase("Mobile.db");
			
			String sql = "select * from LocationNotification";

			Cursor cursor = db.rawQuery(sql, null);
			
			// Any failure, including a null location, is logged and the method returns null
			// rather than an empty list, so callers must check for null.
			list = SortByDistance(ModelMapping(cursor), mLocation.getLatitude(), mLocation.getLongitude());
		}catch(Exception e){
			Log.e("GeofenceModel", "Failed to load geofences", e);
		}	        
		
		return list;
	}
    
    /**
     * One new GeofenceModel is built per row, in cursor order, and the cursor is closed before
     * returning. An empty table yields an empty list.
     */
    private static ArrayList<GeofenceModel> ModelMapping(Cursor cursor){
		ArrayList<GeofenceModel> itemLists = new ArrayList<GeofenceModel>();
		
		int rows_num = cursor.getCount();
		if(rows_num != 0) {
			cursor.moveToFirst();
			for(int i=0; i < rows_num; i++){
				GeofenceModel item = new GeofenceModel();
				item.gps_id = cursor.getInt(cursor.getColumnIndex("gps_id"));
				item.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
				item.name = cursor.getString(cursor.getColumnIndex("name"));
				item.description = cursor.getString(cursor.getColumnIndex("description"));
				item.coordinate_nlat = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
				item.coordinate_elong = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
				item.trigger_interval = cursor.getInt(cursor.getColumnIndex("trigger_interval"));
				item.trigger_radius = cursor.getInt(cursor.getColumnIndex("trigger_radius"));
				item.trigger_exp = cursor.getInt(cursor.getColumnIndex("trigger_exp"));
				item.type = cursor.getInt(cursor.getColumnIndex("type"));
				item.data_type = cursor.getString(cursor.getColumnIndex("data_type"));
				item.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
				
				itemLists.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return itemLists;
	}
    
    /**
     * Each item becomes a two-entry map, so callers read the model from Item and the text distance
     * from ItemDistance. An exception while handling one item is swallowed and only that item is
     * left out, so the result can be shorter than the input.
     */
    private static ArrayList<HashMap<String, Object>> SortByDistance(ArrayList<GeofenceModel> list, Double latitude, Double longitude){
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for(int i=0; i < list.size(); i++){
        	try{
	        	HashMap<String, Object> map = new HashMap<String, Object>();
	        	GeofenceModel item = list.get(i);
	            
	            // Compute distance 
	            double totalkm = Utils.getDistance(latitude, longitude, item.coordinate_nlat, item.coordinate_elong);
	            // A NaN distance is recorded as 0, so the item sorts and displays as if it were at
	            // the given location instead of producing a non-numeric string.
	            if(Double.isNaN(totalkm)){
	            	totalkm = 0;
                }
	            
	            NumberFormat mFormatter = new DecimalFormat("###.#"); 
	            
	            map.put("Item", item);
	    		// ItemDistance is a String, not a number. The pattern ###.# keeps at most one
	    		// fractional digit and no grouping: 1234.56 becomes 1234.6 and 3.0 becomes 3. The
	    		// replace turns a locale decimal comma into a dot.
	    		map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
	    		items.add(map);
	        }catch(Exception ex){
	        }
        }
    	
        // Sort by Distance
	    Utils.dataSorting(items, "ItemDistance");
	    
		return items;
	}
}
