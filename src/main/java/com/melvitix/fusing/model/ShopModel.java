/*
 * Loads shop records from the bundled "Mobile.db" SQLite database and turns each result row into a
 * ShopModel through ModelMapping, which also pulls in the shop's thumbnail, gallery images, joined
 * service names and TripAdvisor rating. getModel looks up a single shop by id or by exact name.
 * getList filters by language, status '1', an optional keyword and optional comma-separated
 * category and zipcode lists. The getListByDistance variants run a similar query and wrap each
 * shop in a map holding the shop under "Item" and its formatted distance under "ItemDistance". The
 * list methods call initManager before getManager, while getModel and getService call getManager
 * directly.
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
 * One shop row plus data attached from other lookups; Serializable so whole objects, image maps
 * included, can be passed around as one value.
 */
public class ShopModel implements Serializable {
		public int data_id;
		public String status;
		public String language;
		public String name;
		public String latitude;
		public String longitude;
		public String intro;		
		public String open_time;
		public String tel;
		public String tel_second;
		public String fax;
		public String fax_second;
		public String email;
		public String email_second;
		public String charge;
		public String min_rate;
		public String max_rate;
		public String county;	
		public String town;	
		public String address;		
		public String zipcode;
		public String ticket;		
		public String remind;		
		public String driving;	
		public String transport;	
		public String traffic_other;
		public String parking;		
		public String official_site;
		public String facebook;
		public String google_plus;
		public String twitter;
		public String blog;	
		public String date_modified;
		public int hits;
		public String film;
		public String reservation_url;
		/**
		 * Filled by ImageModel.getImage with the row's data_id and the table name "Shop".
		 */
		public HashMap<String,String> tn_image;
		/**
		 * Filled by ImageModel.getImagesModel with the same data_id and "Shop" key as tn_image.
		 */
		public ArrayList<HashMap<String,String>> images;
		/**
		 * Filled by TripAdvisorModel.getRating for this data_id under the "Shop" key.
		 */
		public double tripadvsor_rate;
		/**
		 * Holds the output of getService: the service category names joined with "、", or "" when
		 * the shop has none.
		 */
		public String service;//單獨建構
		

	/**
	 * fetch the model with specific id
	 * @param data_id :id for query
	 * @return ShopModel object
	 */
	public static ShopModel getModel(int data_id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql = String.format(
				"SELECT * FROM Shop WHERE data_id = '%d'", data_id);
		cursor = db.rawQuery(sql, null);

		ArrayList<ShopModel> list = ModelMapping(cursor);
		// Only the first mapped row is kept; null means no shop matched.
		return (list.size() != 0) ? list.get(0) : null;
	}

	public static ShopModel getModel(String data_name) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql = "SELECT * FROM Shop WHERE name = ?";
		// String.valueOf turns a null name into the text "null", which is then bound as the search
		// value.
		cursor = db.rawQuery(sql, new String[]{String.valueOf(data_name)});
		
		ArrayList<ShopModel> list = ModelMapping(cursor);
		return (list.size() != 0) ? list.get(0) : null;
	}

	/**
	 * 
	 * @param context
	 * @return ArrayList<ShopModel> shop list
	 */
	public static ArrayList<ShopModel> getList(Context context,String language,String keyword,String current_town,String current_cateogry) {
		// Initializes the manager with the application context before the database is requested.
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase(
				"Mobile.db");
		String sql ="";
		List<String> args = new ArrayList<String>();
		// current_cateogry must not be null; "" means no category filter, otherwise it is a
		// comma-separated list of ids, optionally single-quoted.
		if (!current_cateogry.equals("")) {
			sql = "SELECT * FROM Shop_Category INNER JOIN shop on shop_Category.data_id = shop.data_id where category_id in ("
					+ listPlaceholders(current_cateogry, args) + ") AND language = ? AND status like '1' ";
		}else{
			sql = "SELECT * FROM Shop where language = ? AND status like '1' ";
		}
		// Order matters: listPlaceholders has already added the category values, matching their
		// placeholders ahead of "language = ?". For "'3','5'" and "en", args is ["3","5","en"].
		args.add(language);

		// The keyword is wrapped in % on both sides and bound twice, once for name and once for
		// intro, so it matches anywhere in either field.
		if (keyword!=null && !keyword.equals("")){
			sql+= "AND (Shop.name like ? OR Shop.intro like ? )";
			args.add("%" + keyword + "%");
			args.add("%" + keyword + "%");
		}
		// current_town must not be null; its zipcodes go to the end of args because their clause
		// is appended last.
		if(!current_town.equals("")){
			sql+= "AND zipcode in (" + listPlaceholders(current_town, args) + ")";
		}
		
		Cursor cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));
		return ModelMapping(cursor);
	}

	/**
	 * Adds one "?" per comma-separated item and appends each item to args in order. Items are
	 * trimmed and lose one pair of surrounding single quotes. " '100', 200" gives "?,?" and adds
	 * "100" and "200".
	 */
	private static String listPlaceholders(String values, List<String> args) {
		StringBuilder placeholders = new StringBuilder();
		for (String value : values.split(",")) {
			String item = value.trim();
			// The length check keeps a lone "'" from being cut down, so it is bound as is.
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1);
			}
			if (placeholders.length() > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
			args.add(item);
		}
		return placeholders.toString();
	}
	
	/**
	 * 
	 * @param context
	 * @return list of maps holding each shop ("Item") and its distance ("ItemDistance")
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context,String language,Location my_location,int category_id,String keyword) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql ="";
		String[] args = new String[]{language};
		// A category_id of -1 means no category filter; any other value is written into the SQL as
		// an integer.
		if (category_id != -1) {
			sql = String.format("SELECT * FROM Shop_Category INNER JOIN shop on shop_Category.data_id = shop.data_id where category_id = %d AND language = ? AND status like '1' ",
					category_id);
		}else{
			sql = "SELECT * FROM Shop where language = ? AND status like '1' ";
		}
		if (keyword!=null && !keyword.equals("")){
			sql+= "AND (Shop.name like ? OR Shop.intro like ? )";
			// The whole array is replaced so language stays first, matching its placeholder ahead
			// of the two LIKE placeholders.
			args = new String[]{language, "%" + keyword + "%", "%" + keyword + "%"};
		}
		Cursor cursor = db.rawQuery(sql, args);

		// my_location must be non-null; only its latitude and longitude are used.
		return SortByDistance(ModelMapping(cursor), my_location.getLatitude(), my_location.getLongitude());
	}

	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context,String language,Double latitude,Double longitude,int category_id,String keyword) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql ="";
		String[] args = new String[]{language};
		if (category_id != -1) {
			sql = String.format("SELECT * FROM Shop_Category INNER JOIN shop on shop_Category.data_id = shop.data_id where category_id = %d AND language = ? AND status like '1' ",
					category_id);
		}else{
			sql = "SELECT * FROM Shop where language = ? AND status like '1' ";
		}
		if (keyword!=null && !keyword.equals("")){
			sql+= "AND (Shop.name like ? OR Shop.intro like ? )";
			args = new String[]{language, "%" + keyword + "%", "%" + keyword + "%"};
		}
		Cursor cursor = db.rawQuery(sql, args);

		return SortByDistance(ModelMapping(cursor), latitude, longitude);
	}

	/**
	 * Same query as the other overloads; here SortByDistance keeps only the limit nearest shops.
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context,String language,Double latitude,Double longitude,int category_id,String keyword,int limit) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql ="";
		String[] args = new String[]{language};
		if (category_id != -1) {
			sql = String.format("SELECT * FROM Shop_Category INNER JOIN shop on shop_Category.data_id = shop.data_id where category_id = %d AND language = ? AND status like '1' ",
					category_id);
		}else{
			sql = "SELECT * FROM Shop where language = ? AND status like '1' ";
		}
		if (keyword!=null && !keyword.equals("")){
			sql+= "AND (Shop.name like ? OR Shop.intro like ? )";
			args = new String[]{language, "%" + keyword + "%", "%" + keyword + "%"};
		}
		Cursor cursor = db.rawQuery(sql, args);

		return SortByDistance(ModelMapping(cursor), latitude, longitude,limit);
	}



	/**
	 * 
	 * @param cursor
	 *            result of the shop query
	 * @return ArrayList<ShopModel> shop list
	 */
	private static ArrayList<ShopModel> ModelMapping(Cursor cursor) {
		// Reads every row in cursor order and closes the cursor afterwards. For each row it also
		// calls ImageModel, getService and TripAdvisorModel with that row's data_id.
		ArrayList<ShopModel> shopLists = new ArrayList<ShopModel>();
		int rows_num = cursor.getCount();
		// With no rows, the loop is skipped, the cursor is still closed, and an empty list is
		// returned.
		if (rows_num != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < rows_num; i++) {
				ShopModel shop = new ShopModel();
				shop.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
				shop.status = cursor.getString(cursor.getColumnIndex("status"));
				shop.language = cursor.getString(cursor.getColumnIndex("language"));
				shop.name = cursor.getString(cursor.getColumnIndex("name"));
				shop.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				shop.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				shop.intro = cursor.getString(cursor.getColumnIndex("intro"));
				shop.open_time = cursor.getString(cursor.getColumnIndex("open_time"));
				shop.tel = cursor.getString(cursor.getColumnIndex("tel"));
				shop.tel_second = cursor.getString(cursor.getColumnIndex("tel_second"));
				shop.fax = cursor.getString(cursor.getColumnIndex("fax"));
				shop.fax_second = cursor.getString(cursor.getColumnIndex("fax_second"));
				shop.email = cursor.getString(cursor.getColumnIndex("email"));
				shop.email_second = cursor.getString(cursor.getColumnIndex("email_second"));
				shop.charge = cursor.getString(cursor.getColumnIndex("charge"));
				shop.min_rate = cursor.getString(cursor.getColumnIndex("min_rate"));
				shop.max_rate = cursor.getString(cursor.getColumnIndex("max_rate"));
				shop.county = cursor.getString(cursor.getColumnIndex("county"));
				shop.town = cursor.getString(cursor.getColumnIndex("town"));
				shop.address = cursor.getString(cursor.getColumnIndex("address"));
				shop.zipcode = cursor.getString(cursor.getColumnIndex("zipcode"));
				shop.ticket = cursor.getString(cursor.getColumnIndex("ticket"));
				shop.remind = cursor.getString(cursor.getColumnIndex("remind"));
				shop.driving = cursor.getString(cursor.getColumnIndex("driving"));
				shop.transport = cursor.getString(cursor.getColumnIndex("transport"));
				shop.traffic_other = cursor.getString(cursor.getColumnIndex("traffic_other"));
				shop.parking = cursor.getString(cursor.getColumnIndex("parking"));
				shop.official_site = cursor.getString(cursor.getColumnIndex("official_site"));
				shop.facebook = cursor.getString(cursor.getColumnIndex("facebook"));
				shop.google_plus = cursor.getString(cursor.getColumnIndex("google_plus"));
				shop.twitter = cursor.getString(cursor.getColumnIndex("twitter"));
				shop.blog = cursor.getString(cursor.getColumnIndex("blog"));
				shop.date_modified = cursor.getString(cursor.getColumnIndex("date_modified"));
				shop.hits = cursor.getInt(cursor.getColumnIndex("hits"));
				shop.film = cursor.getString(cursor.getColumnIndex("film"));
				shop.reservation_url = cursor.getString(cursor.getColumnIndex("reservation_url"));
				shop.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")), "Shop");
				shop.images = ImageModel.getImagesModel(cursor.getInt(cursor.getColumnIndex("data_id")), "Shop");
				shop.service = getService(cursor.getInt(cursor.getColumnIndex("data_id")));

				shop.tripadvsor_rate = TripAdvisorModel.getRating(cursor.getInt(cursor.getColumnIndex("data_id")),"Shop");
				shopLists.add(shop);
				// Moves to the next row; the loop count comes from getCount, so no move result is
				// checked.
				cursor.moveToNext();
			}
		}
		cursor.close();
		return shopLists;
	}
	
	/**
	 * Joins Shop_Category with Categories for this shop and keeps rows whose group_name is like
	 * 'services'. It concatenates the "name" column in cursor order, so names "A" and "B" give
	 * "A、B" and no rows gives "".
	 */
	private static String getService(int id) {
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		Cursor cursor = db.rawQuery(String.format("Select * from Shop_Category inner join Categories on Shop_Category.category_id = Categories.category_id where data_id = %d AND group_name like 'services'",id), null);
		String service ="";
		if (cursor.getCount()>0){
		cursor.moveToFirst();
		for(int i =0; i!=cursor.getCount();i++){
			if (i>0){
				// The separator goes only before the second and later names.
				service = service.concat("、");
			}
			service = service.concat(cursor.getString(cursor.getColumnIndex("name")));
			cursor.moveToNext();
		}
		}
		cursor.close();
		return service ;
	}
	
	/**
	 * Builds one map per shop with its distance from the given point and returns the list after
	 * Utils.dataSorting on "ItemDistance". A shop whose latitude or longitude fails
	 * Double.valueOf, being null or not a number, is dropped by the catch.
	 */
	private static ArrayList<HashMap<String, Object>> SortByDistance(
			ArrayList<ShopModel> list, 
			Double currentLat,final Double currentLong) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.size(); i++){
			try{
				HashMap<String, Object> map = new HashMap<String, Object>();
				ShopModel shop = list.get(i);
				double totalkm = Utils.getDistance(currentLat, currentLong, 
						Double.valueOf(shop.latitude), Double.valueOf(shop.longitude));

				// A NaN distance is shown as 0, so it formats as "0".
				if (Double.isNaN(totalkm)) {
					totalkm = 0;
				}

				// "###.#" gives at most one decimal digit and no grouping, so 2.34 formats as
				// "2.3" and 5.0 as "5".
				NumberFormat mFormatter = new DecimalFormat("###.#");

				map.put("Item", shop);
				// Where the locale uses a decimal comma, "2,3" becomes "2.3".
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',','.'));
				items.add(map);
			}catch (Exception e){
				continue;
			}
		}
		Utils.dataSorting(items, "ItemDistance");
		return items;
	}

	/**
	 * Sorts the shops by computed distance, keeps the first limit of them, and then builds the
	 * same "Item"/"ItemDistance" maps as the other overload. A limit of 0 gives an empty result,
	 * and a negative limit makes subList throw.
	 */
	private static ArrayList<HashMap<String, Object>> SortByDistance(
			List<ShopModel> list,
			final Double latitude,final Double longitude,int limit) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

		// This sorts the caller's list in place. A shop with an unparseable coordinate sorts
		// last, and the per-item catch below skips it.
		Collections.sort(list, new Comparator<ShopModel>() {
			@Override
			public int compare(ShopModel o1, ShopModel o2) {
				double dis1 = distanceOrMax(latitude, longitude, o1);
				double dis2 = distanceOrMax(latitude, longitude, o2);
				return Double.compare(dis1, dis2);
			}
		});

		List<ShopModel> list1 ;
		if(list.size()>limit){
			// subList returns a view backed by the sorted list, not a separate copy.
			list1= list.subList(0,limit);
		}else {
			list1= list.subList(0,list.size());
		}
		for (int i = 0; i < list1.size(); i++){
			try{
				HashMap<String, Object> map = new HashMap<String, Object>();
				ShopModel shop = list1.get(i);
				double totalkm = Utils.getDistance(latitude, longitude,
						Double.valueOf(shop.latitude), Double.valueOf(shop.longitude));

				if (Double.isNaN(totalkm)) {
					totalkm = 0;
				}

				NumberFormat mFormatter = new DecimalFormat("###.#");

				map.put("Item", shop);
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',','.'));
				items.add(map);
			}catch (Exception e){
				continue;
			}
		}
		Utils.dataSorting(items, "ItemDistance");
		return items;
	}

	/**
	 * Gives Double.MAX_VALUE when a coordinate cannot be parsed, so the comparator can still order
	 * that shop. A NaN distance is returned unchanged, and Double.compare places NaN above every
	 * other value.
	 */
	private static double distanceOrMax(Double latitude, Double longitude, ShopModel shop) {
		try {
			return Utils.getDistance(latitude, longitude,
					Double.valueOf(shop.latitude), Double.valueOf(shop.longitude));
		} catch (Exception e) {
			return Double.MAX_VALUE;
		}
	}

}
