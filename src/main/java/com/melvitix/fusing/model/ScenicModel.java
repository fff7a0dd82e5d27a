/*
 * ScenicModel holds one scenic spot read from the Scenic table of the bundled "Mobile.db"
 * database, together with its images and a TripAdvisor rating. Each static query method builds
 * SQL, runs it, and hands the cursor to ModelMapping, which creates one model per row and closes
 * the cursor. The distance methods then pass that list to SortByDistance, which pairs each model
 * with a formatted distance under the keys "Item" and "ItemDistance". Every method that takes a
 * Context calls initManager before opening the database; getModel takes none, so it relies on an
 * earlier call having done so.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public and have no setters; ModelMapping fills a blank instance directly from the
 * cursor columns of the same names.
 */
public class ScenicModel implements Serializable {	
	public int data_id;
	public String language;
	public String name;
	public String open_status;
	public String open_time;
	public String status;
	/**
	 * Coordinates are kept as text exactly as read from the cursor and are parsed with
	 * Double.valueOf only inside SortByDistance.
	 */
	public String latitude;
	public String longitude;
	public String intro;
	public String tel;
	public String fax;
	public String email;
	public String management;	
	public String contact;
	public String months;
	public String ticket;
	public String official_site;
	public String remind;
	public String driving;
	public String transport;
	public String traffic_other;
	public String parking;
	public String county;	
	public String town;
	public String address;
	public String zipcode;
	public String date_modified;
	public int hits;
	public String film;
	public String audio;
	
	/**
	 * One map per image, filled by ImageModel.getImagesModel for this row's data_id.
	 */
	public ArrayList<HashMap<String,String>> images;
	/**
	 * Holds the map returned by ImageModel.getImage; getGallery reads the "thumbnail" key of the
	 * same kind of map.
	 */
	public HashMap<String, String> tn_image;	
	public double tripadvsor_rate;
	
	public ScenicModel() {
	}
	
	/**
	 * For single item
	 */
	 public static ScenicModel getModel(int data_id){
	    	// No initManager call here, so AssetsDatabaseManager must already have been
	    	// initialised by another query.
	    	SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
			String sql = String.format("SELECT * FROM Scenic WHERE data_id = '%d'",data_id);
			Cursor cursor = db.rawQuery(sql, null);	
			ArrayList<ScenicModel> list = ModelMapping(cursor);	
			// If several rows match, only the first is returned; with none the result is null.
			return list.size() != 0 ? list.get(0) : null;
	    }
	 
	 /**
		 * For single item
		 */
		 public static ScenicModel getModel(String data_name){
		    	SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
				String sql = "SELECT * FROM Scenic WHERE name = ?";
				// String.valueOf on a null name yields the text "null", so a null argument
				// searches for that literal name instead of failing.
				Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(data_name)});	
				ArrayList<ScenicModel> list = ModelMapping(cursor);	
				return list.size() != 0 ? list.get(0) : null;
		    }
	
	 /**
 	 * For gallery
 	 */
 	public static ArrayList<IndexScenicGalleryModel> getGallery(Context context){		
 		AssetsDatabaseManager.initManager(context.getApplicationContext());
 		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");					
 		// No language or status filter here, so the ten most-hit rows of any language can appear.
 		String sql = "select * from Scenic ORDER BY hits DESC LIMIT 10;";		
 		Cursor cursor = db.rawQuery(sql, null);	
 		ArrayList<IndexScenicGalleryModel> list = null;
 		
 		// With no rows the method returns null, not an empty list.
 		if (cursor.getCount() > 0) {
 			list = new ArrayList<IndexScenicGalleryModel>();				
 			cursor.moveToFirst();
 			
			for(int i = 0 ;i < cursor.getCount(); i++){								
				IndexScenicGalleryModel galleryModel = new IndexScenicGalleryModel();
				// Only the image URL and title are read, so no full ScenicModel is built for
				// gallery entries.
				galleryModel.image_url = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")),"Scenic").get("thumbnail");				
				galleryModel.title = cursor.getString(cursor.getColumnIndex("name"));
				galleryModel.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));				
                // Moving on before add is harmless because galleryModel is already fully filled
                // from the current row.
                cursor.moveToNext();  
                list.add(galleryModel);
			}
		}		
		// The cursor is closed on both the empty and the non-empty path.
		cursor.close();
 		return list;
 	}
	
	/**
	 * current_cateogry and current_town are inserted raw into IN (...) clauses, so each must be a
	 * comma-separated list or empty; an empty string skips that filter, while null throws on
	 * equals.
	 */
	public static ArrayList<ScenicModel> getList(Context context,String language,String keyword,String current_town,String current_cateogry){		
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");			
		String sql = "";
		String[] args = null;
		
		if (!current_cateogry.equals(""))
		{
			// The join can return a scenic row once per matching category, so a spot in two listed
			// categories may appear twice.
			sql = String.format("SELECT * FROM Scenic_Category INNER JOIN Scenic on Scenic_Category.data_id = Scenic.data_id where category_id in (%s) AND language = '%s' AND status like '1' ",current_cateogry,language);			
		}else{
			sql = String.format("SELECT * FROM Scenic where language = '%s' AND status like '1' ",language);			
		}
		
		if(keyword != null && !keyword.equals("")){
			sql += "AND (Scenic.name like ? OR Scenic.intro like ?)";
			// For keyword "lake" both parameters become "%lake%", matching the word anywhere in
			// the name or the intro.
			args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		
		if(!current_town.equals("")){
			// With current_town "260,261" this appends "AND zipcode in (260,261)".
			sql += String.format("AND zipcode in (%s)",current_town);
		}													
		Cursor cursor = db.rawQuery(sql, args);				
		
		// ModelMapping closes the cursor, so nothing else here needs to.
		return ModelMapping(cursor);
	}
	
	/**
	 * category_id -1 means no category filter; location must be non-null because its coordinates
	 * are read after the query.
	 */
	public static ArrayList<HashMap<String,Object>> getListByDistance(Context context,String language,Location location,int category_id,String keyword){		
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");			
		String sql = "";
		String[] args = null;
		
		if(category_id != -1)
			sql = String.format("SELECT * FROM Scenic_Category INNER JOIN Scenic on Scenic_Category.data_id = Scenic.data_id where category_id = %d AND language = '%s' AND status like '1' ",category_id,language);
		else
			sql = String.format("SELECT * FROM Scenic where language = '%s' AND status like '1' ",language);
		
		if(keyword != null && !keyword.equals("")){
			sql += "AND (Scenic.name like ? OR Scenic.intro like ?)";
			args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		
		Cursor cursor = db.rawQuery(sql, args);		
		// Uses the unlimited SortByDistance, so every matching row is returned.
		return SortByDistance(ModelMapping(cursor),location.getLatitude(),location.getLongitude());
	}
	
	/**
	 * Same query as the Location variant, taking the coordinates as boxed Doubles instead.
	 */
	public static ArrayList<HashMap<String,Object>> getListByDistance(Context context,String language,Double latitude,Double longitude,int category_id,String keyword){		
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");			
		String sql = "";
		String[] args = null;
		
		if(category_id != -1)
			sql = String.format("SELECT * FROM Scenic_Category INNER JOIN Scenic on Scenic_Category.data_id = Scenic.data_id where category_id = %d AND language = '%s' AND status like '1' ",category_id,language);
		else
			sql = String.format("SELECT * FROM Scenic where language = '%s' AND status like '1' ",language);
		
		if(keyword != null && !keyword.equals("")){
			sql += "AND (Scenic.name like ? OR Scenic.intro like ?)";
			args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		
		Cursor cursor = db.rawQuery(sql, args);		
		return SortByDistance(ModelMapping(cursor),latitude,longitude);
	}
	
	/**
	 * Same query again, but only the limit nearest items survive the four-argument SortByDistance.
	 */
	public static ArrayList<HashMap<String,Object>> getListByDistance(Context context,String language
			,Double latitude,Double longitude
			,int category_id,String keyword, int limit){
		
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");			
		String sql = "";
		String[] args = null;
		
		if(category_id != -1)
			sql = String.format("SELECT * FROM Scenic_Category INNER JOIN Scenic on Scenic_Category.data_id "
					+ "= Scenic.data_id where category_id = %d AND language = '%s' AND status like '1' ",category_id,language);
		else
			sql = String.format("SELECT * FROM Scenic where language = '%s' AND status like '1' ",language);
		
		if(keyword != null && !keyword.equals("")){
			sql += "AND (Scenic.name like ? OR Scenic.intro like ?)";
			args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		
		Cursor cursor = db.rawQuery(sql, args);		
		return SortByDistance(ModelMapping(cursor),latitude,longitude,limit);
	}
		
	//Model Mapping	
	private static ArrayList<ScenicModel> ModelMapping(Cursor cursor){
		ArrayList<ScenicModel> scenicLists = new ArrayList<ScenicModel>();
		
		int rows_num = cursor.getCount();	
		if(rows_num != 0) {
			cursor.moveToFirst();
			for(int i = 0; i < rows_num; i++) {
				ScenicModel scenic = new ScenicModel();
				scenic.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));								
				scenic.status = cursor.getString(cursor.getColumnIndex("status"));
				scenic.language = cursor.getString(cursor.getColumnIndex("language"));
				scenic.name = cursor.getString(cursor.getColumnIndex("name"));
				scenic.open_status = cursor.getString(cursor.getColumnIndex("open_status"));
				scenic.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				scenic.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				scenic.intro = cursor.getString(cursor.getColumnIndex("intro"));
				scenic.open_time = cursor.getString(cursor.getColumnIndex("open_time"));
				scenic.tel = cursor.getString(cursor.getColumnIndex("tel"));
				scenic.fax =  cursor.getString(cursor.getColumnIndex("fax"));
				scenic.email =  cursor.getString(cursor.getColumnIndex("email"));
				scenic.management =  cursor.getString(cursor.getColumnIndex("management"));
				scenic.contact =  cursor.getString(cursor.getColumnIndex("contact"));
				scenic.months =  cursor.getString(cursor.getColumnIndex("months"));
				scenic.ticket =  cursor.getString(cursor.getColumnIndex("ticket"));
				scenic.official_site =  cursor.getString(cursor.getColumnIndex("official_site"));
				scenic.remind =  cursor.getString(cursor.getColumnIndex("remind"));
				scenic.driving =  cursor.getString(cursor.getColumnIndex("driving"));
				scenic.transport =  cursor.getString(cursor.getColumnIndex("transport"));
				scenic.traffic_other =  cursor.getString(cursor.getColumnIndex("traffic_other"));
				scenic.parking =  cursor.getString(cursor.getColumnIndex("parking"));
				scenic.county =  cursor.getString(cursor.getColumnIndex("county"));
				scenic.town =  cursor.getString(cursor.getColumnIndex("town"));				
				scenic.address =  cursor.getString(cursor.getColumnIndex("address"));
				scenic.zipcode =  cursor.getString(cursor.getColumnIndex("zipcode"));
				scenic.date_modified =  cursor.getString(cursor.getColumnIndex("date_modified"));
				scenic.hits =  cursor.getInt(cursor.getColumnIndex("hits"));
				scenic.film =  cursor.getString(cursor.getColumnIndex("film"));
				scenic.audio =  cursor.getString(cursor.getColumnIndex("audio"));
				
				// Each row triggers three further lookups (thumbnail map, image list, rating), all
				// keyed by data_id and the table name "Scenic".
				scenic.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")),"Scenic");
				scenic.images = ImageModel.getImagesModel(cursor.getInt(cursor.getColumnIndex("data_id")),"Scenic");
				scenic.tripadvsor_rate = TripAdvisorModel.getRating(cursor.getInt(cursor.getColumnIndex("data_id")),"Scenic");
				scenicLists.add(scenic);
                // Advancing after add keeps exactly rows_num iterations aligned with the cursor
                // rows.
                cursor.moveToNext();           
			}
		}				
		cursor.close();			
		return scenicLists;		
	}
		
	// Pairs each item with its formatted distance and sorts by that distance
	private static ArrayList<HashMap<String,Object>> SortByDistance(ArrayList<ScenicModel> list,Double latitude,Double longitude){
		ArrayList<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
		
		for(int i = 0 ;i < list.size(); i++)
		{
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				ScenicModel scenic = list.get(i);				
				// Double.valueOf throws on a null or non-numeric coordinate; the empty catch then
				// leaves that item out of the result.
				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(scenic.latitude), Double.valueOf(scenic.longitude));
								
				// A NaN distance is shown as "0" rather than dropping the item.
				if (Double.isNaN(totalkm)){totalkm = 0;}
				// "###.#" keeps at most one decimal, so 12.345 km becomes "12.3" and 3.0 becomes
				// "3".
				NumberFormat mFormatter = new DecimalFormat("###.#");
				
				map.put("Item", scenic);
				// Replacing ',' with '.' makes locales that use a comma decimal separator still
				// produce "12.3", which keeps the ItemDistance strings in one form.
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				items.add(map);			
			}catch (Exception e) {
			}
		}
	    // Final order comes from Utils.dataSorting applied to the formatted ItemDistance strings.
	    Utils.dataSorting(items,"ItemDistance");
	    
		return items;
	}
	
	/**
	 * Collections.sort reorders the caller's list in place; here that list is always the fresh one
	 * from ModelMapping.
	 */
	private static ArrayList<HashMap<String,Object>> SortByDistance(List<ScenicModel> list,final Double latitude
			,final Double longitude, int limit){
		ArrayList<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
		
		//Sorting the list
		Collections.sort(list,new Comparator<ScenicModel>() {

			@Override
			public int compare(ScenicModel o1, ScenicModel o2) {
				// Distances are recomputed on every comparison. An item whose coordinates fail
				// to parse sorts last, and the loop below skips it.
				double dis1 = Utils.getSortDistance(latitude, longitude, o1.latitude, o1.longitude);
				double dis2 = Utils.getSortDistance(latitude, longitude, o2.latitude, o2.longitude);
				// The exact distances are compared, so items whose distances differ by less
				// than 1 still keep a consistent order.
				return Double.compare(dis1, dis2);
			}
			
		});
		
		// subList is a view of the sorted list; for 25 items and limit 10 it keeps the 10 nearest,
		// and a negative limit would throw.
		List<ScenicModel> list1;
		if(list.size() > limit)
			list1 = list.subList(0, limit);
		else
			list1 = list.subList(0, list.size());
		// Items whose coordinates fail to parse are skipped here, so the result can hold fewer
		// than limit entries.
		for(int i = 0 ;i < list1.size(); i++)
		{
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				ScenicModel scenic = list1.get(i);				
				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(scenic.latitude), Double.valueOf(scenic.longitude));
								
				if (Double.isNaN(totalkm)){totalkm = 0;}
				NumberFormat mFormatter = new DecimalFormat("###.#");
				
				map.put("Item", scenic);
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				items.add(map);	
			}catch (Exception e) {
			}
		}
	    // After the comparator sort, the kept items are ordered once more by Utils.dataSorting on
	    // their formatted distances.
	    Utils.dataSorting(items,"ItemDistance");
	    
		return items;
	}
}
