/*
 * Builds the history list from the History table of the bundled Mobile.db, where each row names
 * only a data_id and a table_name. ModelMapping looks up the matching record through ScenicModel,
 * ShopModel or StayModel, copies its name, address, coordinates and opening time, and loads an
 * image map through ImageModel. getList returns these in table order. Both getListByDistance
 * overloads wrap them with a formatted distance and pass them to Utils.dataSorting.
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

public class HistoryModel  implements Serializable {
	public int data_id;
	public String table_name;
	public String name;
	public String address;
	public double latitude;
	public double longitude;
	public String open_time;
	public HashMap<String, String> tn_image;
	
	public static ArrayList<HistoryModel> getList(Context context){
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase("Mobile.db");
		// The format string has no arguments, so the query is constant and reads every History
		// row.
		String sql = String.format("SELECT * FROM History ");
		Cursor cursor = db.rawQuery(sql, null);
		return ModelMapping(cursor, context);
	}
	
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, Location location) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase("Mobile.db");
		String sql = String.format("SELECT * FROM History ");
		Cursor cursor = db.rawQuery(sql, null);
        // A null location is not handled: location.getLatitude() throws, and nothing here catches
        // it. Use the coordinate overload when a fallback position is needed.
        return SortByDistance(ModelMapping(cursor, context), location.getLatitude(), location.getLongitude());
	}

	/**
	 * Same as the Location overload but takes raw coordinates. They are boxed when passed on to
	 * SortByDistance.
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, double latitude, double longitude) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
		SQLiteDatabase db = mg.getDatabase("Mobile.db");
		String sql = String.format("SELECT * FROM History ");
		Cursor cursor = db.rawQuery(sql, null);
        return SortByDistance(ModelMapping(cursor, context), latitude, longitude);
	}
	
	/**
	 * Unlike the geofence version there is no NaN guard. A locale decimal comma is turned into a
	 * dot, so the distance stays parseable when sorted.
	 */
	private static ArrayList<HashMap<String, Object>> SortByDistance(ArrayList<HistoryModel> list, Double latitude, Double longitude){
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for(int i=0; i < list.size(); i++){
        	HashMap<String, Object> map = new HashMap<String, Object>();
        	HistoryModel favorite = list.get(i);
            
            // Compute distance 
            double totalkm = Utils.getDistance(latitude, longitude, favorite.latitude, favorite.longitude);
            
            // Same one-decimal formatting as the geofence list: 0.96 rounds to 1.0 and is written
            // as 1.
            NumberFormat mFormatter = new DecimalFormat("###.#"); 
            
            map.put("Item", favorite);
    		map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
    		items.add(map);
        }
    	
        // Sort by Distance
	    Utils.dataSorting(items, "ItemDistance");
	    
		return items;
	}
	
	/**
	 * Each History row triggers further lookups through the related models and ImageModel before
	 * it is added, so the cost grows with the number of rows.
	 */
	private static ArrayList<HistoryModel> ModelMapping(Cursor cursor, Context context){
		ArrayList<HistoryModel> favoriteLists = new ArrayList<HistoryModel>();
		
		int rows_num = cursor.getCount();
    	if(rows_num != 0) {
    		cursor.moveToFirst();
    		for(int i=0; i < rows_num; i++){
    			HistoryModel favorite = new HistoryModel();
                favorite.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
                favorite.table_name = cursor.getString(cursor.getColumnIndex("table_name"));
                // table_name selects the source model. Scenic and Shop have their own branches,
                // and any other value falls through to StayModel. A null table_name makes equals
                // throw.
                if(favorite.table_name.equals("Scenic")){
                	ScenicModel model = ScenicModel.getModel(favorite.data_id);
                    favorite.name = model.name;
                    favorite.address = model.address;
                    // The related models hold coordinates as strings. parseDouble throws on an
                    // empty, non-numeric or null value, and that aborts the whole list.
                    favorite.latitude = Double.parseDouble(model.latitude);
                    favorite.longitude = Double.parseDouble(model.longitude);
                    favorite.open_time = model.open_time;
                    // data_id is read again from the cursor, giving the same value as
                    // favorite.data_id, and paired with the table name the image lookup expects.
                    favorite.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")), "Scenic");
                }else if(favorite.table_name.equals("Shop")){
                	ShopModel model = ShopModel.getModel(favorite.data_id);
                    favorite.name = model.name;
                    favorite.address = model.address;
                    favorite.latitude = Double.parseDouble(model.latitude);
                    favorite.longitude = Double.parseDouble(model.longitude);
                    favorite.open_time = model.open_time;
                    favorite.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")), "Shop");
                }else{
                	StayModel model = StayModel.getModel(favorite.data_id);
                    favorite.name = model.name;
                    favorite.address = model.address;
                    favorite.latitude = Double.parseDouble(model.latitude);
                    favorite.longitude = Double.parseDouble(model.longitude);
                    favorite.open_time = model.open_time;
                    // Rows that are neither Scenic nor Shop look up images under Accommodation,
                    // not under their own table_name.
                    favorite.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")), "Accommodation");
                }
    			favoriteLists.add(favorite);
    			cursor.moveToNext();
    		}
    	}
    	cursor.close();
    	return favoriteLists;
	}
}
