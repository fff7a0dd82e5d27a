/*
 * Loads accommodation records from the bundled Mobile.db SQLite database and turns each row into a
 * StayModel, optionally ordered by distance from a given point. Every query method builds its SQL,
 * runs it, and passes the cursor to ModelMapping, which copies each column into a new object,
 * attaches images and a rating looked up by data_id, and closes the cursor. The list and distance
 * methods call AssetsDatabaseManager.initManager with the application context before getDatabase,
 * but the getModel lookups do not, so they rely on the manager having been set up by an earlier
 * call. Distance results are maps holding the object under "Item" and a formatted distance string
 * under "ItemDistance".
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

public class StayModel implements Serializable {
	public int data_id;
	public String status;
	public String language;
	public String name;
    /**
     * Coordinates are kept as text and only parsed with Double.valueOf when distances are
     * computed.
     */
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
	/**
	 * Filled by ModelMapping from ImageModel.getImage using this row's data_id and the
	 * "Accommodation" type.
	 */
	public HashMap<String, String> tn_image;
	public ArrayList<HashMap<String, String>> images;
	/**
	 * Filled by ModelMapping from TripAdvisorModel.getRating with the same data_id and type as the
	 * images.
	 */
	public double tripadvsor_rate;

	/**
	 * Returns the first mapped row for this id, or null when no row matches.
	 */
	public static StayModel getModel(int data_id) {
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql = String.format("SELECT * FROM Accommodation WHERE data_id = '%d'", data_id);
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<StayModel> list = ModelMapping(cursor);
		return list.size() != 0 ? list.get(0) : null;
	}

	/**
	 * The name is bound as a query argument; String.valueOf turns a null name into the text
	 * "null", so a null search matches only a row literally named that.
	 */
	public static StayModel getModel(String data_name) {
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql = "SELECT * FROM Accommodation WHERE name = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(data_name) });
		ArrayList<StayModel> list = ModelMapping(cursor);
		return list.size() != 0 ? list.get(0) : null;
	}

	/**
	 * Returns every active row in the given language, narrowed by optional category, keyword and
	 * town filters; an empty string disables a category or town filter, and neither may be null
	 * because equals is called on them.
	 */
	public static ArrayList<StayModel> getList(Context context, String language, String keyword, String current_town,
			String current_cateogry) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql;

		// A non-empty category value is placed verbatim inside IN (...), so it must already be a
		// comma-separated id list such as "3,5"; the join keeps rows linked to any listed
		// category.
		if (!current_cateogry.equals("")) {
			sql = String.format(
					"SELECT * FROM Accommodation_Category INNER JOIN Accommodation on Accommodation_Category.data_id = Accommodation.data_id where category_id in (%s) AND language = '%s' AND status like '1' ",
					current_cateogry, language);
		} else {
			sql = String.format("SELECT * FROM Accommodation where language = '%s' AND status like '1' ", language);
		}

		String[] selectionArgs = null;
		// 個別關鍵字搜尋
		if (keyword != null && !keyword.equals("")) {
			// Both base queries end with a space so this clause can be appended directly; the
			// keyword is bound twice, e.g. "tea" becomes "%tea%" for both name and intro.
			sql += "AND (Accommodation.name like ? OR Accommodation.intro like ?)";
			selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
		}

		// 個別鄉鎮搜尋
		if (!current_town.equals("")) {
			// The town value is likewise a comma-separated zipcode list inserted verbatim, e.g.
			// "260,261".
			sql += String.format("AND zipcode in (%s)", current_town);
		}

		// selectionArgs stays null when no keyword was given, matching a query with no
		// placeholders.
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		return ModelMapping(cursor);
	}

	/**
	 * A category_id of -1 skips the category join; location must not be null because its
	 * coordinates are read directly.
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, String language,
			Location location, int category_id, String keyword) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql;

		if (category_id != -1) {
			sql = String.format(
					"SELECT * FROM Accommodation_Category INNER JOIN Accommodation on Accommodation_Category.data_id = Accommodation.data_id where category_id = %d AND language = '%s' AND status like '1' ",
					category_id, language);
		} else {
			sql = String.format("SELECT * FROM Accommodation where language = '%s' AND status like '1' ", language);
		}

		String[] selectionArgs = null;
		// 個別關鍵字搜尋
		if (keyword != null && !keyword.equals("")) {
			sql += "AND (Accommodation.name like ? OR Accommodation.intro like ?)";
			selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
		}

		Cursor cursor = db.rawQuery(sql, selectionArgs);

		return SortByDistance(ModelMapping(cursor), location.getLatitude(), location.getLongitude());
	}

	/**
	 * Runs the same query as the Location overload but takes the reference point as separate
	 * coordinates.
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, String language,
			Double latitude, Double longitude, int category_id, String keyword) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql;

		if (category_id != -1) {
			sql = String.format(
					"SELECT * FROM Accommodation_Category INNER JOIN Accommodation on Accommodation_Category.data_id = Accommodation.data_id where category_id = %d AND language = '%s' AND status like '1' ",
					category_id, language);
		} else {
			sql = String.format("SELECT * FROM Accommodation where language = '%s' AND status like '1' ", language);
		}

		String[] selectionArgs = null;
		// 個別關鍵字搜尋
		if (keyword != null && !keyword.equals("")) {
			sql += "AND (Accommodation.name like ? OR Accommodation.intro like ?)";
			selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
		}

		Cursor cursor = db.rawQuery(sql, selectionArgs);

		return SortByDistance(ModelMapping(cursor), latitude, longitude);
	}

	/**
	 * All matching rows are still loaded and mapped; limit only trims the result after it has been
	 * sorted by distance.
	 */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, String language,
			Double latitude, Double longitude, int category_id, String keyword, int limit) {
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sql;

		if (category_id != -1) {
			sql = String.format(
					"SELECT * FROM Accommodation_Category INNER JOIN Accommodation on Accommodation_Category.data_id = Accommodation.data_id where category_id = %d AND language = '%s' AND status like '1' ",
					category_id, language, limit);
		} else {
			sql = String.format("SELECT * FROM Accommodation where language = '%s' AND status like '1' ", language,
					limit);
		}

		String[] selectionArgs = null;
		// 個別關鍵字搜尋
		if (keyword != null && !keyword.equals("")) {
			sql += "AND (Accommodation.name like ? OR Accommodation.intro like ?)";
			selectionArgs = new String[] { "%" + keyword + "%", "%" + keyword + "%" };
		}

		Cursor cursor = db.rawQuery(sql, selectionArgs);

		return SortByDistance(ModelMapping(cursor), latitude, longitude, limit);
	}

	/**
	 * Reads every row of the cursor into a new StayModel and always closes the cursor, including
	 * when it is empty.
	 */
	private static ArrayList<StayModel> ModelMapping(Cursor cursor) {
		ArrayList<StayModel> shopLists = new ArrayList<StayModel>();
		int rows_num = cursor.getCount();
		
		if (rows_num != 0) {
			// The cursor starts before the first row, so it must be moved there before the first
			// read.
			cursor.moveToFirst();
			for (int i = 0; i < rows_num; i++) {
				StayModel shop = new StayModel();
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
				// Each row triggers three further lookups keyed by data_id, so mapping cost grows
				// with the number of rows.
				shop.tn_image = ImageModel.getImage(cursor.getInt(cursor.getColumnIndex("data_id")),
						"Accommodation");
				shop.images = ImageModel.getImagesModel(cursor.getInt(cursor.getColumnIndex("data_id")),
						"Accommodation");
				shop.tripadvsor_rate = TripAdvisorModel.getRating(cursor.getInt(cursor.getColumnIndex("data_id")),
						"Accommodation");
				shopLists.add(shop);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return shopLists;
	}

	/**
	 * Wraps each model in a map with its formatted distance from the given point; a row whose
	 * latitude or longitude is null or not a number makes Double.valueOf throw, and the catch
	 * drops that row from the result.
	 */
	private static ArrayList<HashMap<String, Object>> SortByDistance(ArrayList<StayModel> list, Double latitude,
			Double longitude) {
		
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		StayModel shop;
		for (int i = 0; i < list.size(); i++) {
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				shop = list.get(i);

				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(shop.latitude),
						Double.valueOf(shop.longitude));

				// A NaN distance is shown as 0 instead of being left out.
				if (Double.isNaN(totalkm)) {
					totalkm = 0;
				}
				// Formats to at most one decimal place with no trailing zero, e.g. 3.46 becomes
				// "3.5" and 12.0 becomes "12".
				NumberFormat mFormatter = new DecimalFormat("###.#");
				map.put("Item", shop);
				// DecimalFormat uses the default locale's separator, so a comma is swapped for a
				// dot to keep the string in one form regardless of locale.
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				items.add(map);
			} catch (Exception ex) {
				
			}
		}
		// The maps are ordered by Utils.dataSorting using the ItemDistance string as the key.
		Utils.dataSorting(items, "ItemDistance");
		return items;
	}

	/**
	 * Sorts the passed list in place using Utils.getSortDistance, keeps only the nearest limit
	 * entries, then builds the same maps as the other overload; limit must not be negative, or
	 * subList throws.
	 */
	private static ArrayList<HashMap<String, Object>> SortByDistance(List<StayModel> list, final Double latitude,
			final Double longitude, int limit) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		StayModel shop;

		Collections.sort(list, new Comparator<StayModel>() {
			@Override
			public int compare(StayModel o1, StayModel o2) {
				double dis1 = Utils.getSortDistance(latitude, longitude, o1.latitude, o1.longitude);
				double dis2 = Utils.getSortDistance(latitude, longitude, o2.latitude, o2.longitude);
				// Distances are compared exactly. Rows with unparsable coordinates sort last.
				return Double.compare(dis1, dis2);
			}
		});

		// With 10 rows and a limit of 3 the first 3 sorted rows are kept; with 2 rows and a limit
		// of 3 both are kept. subList returns a view backed by the sorted list.
		List list1;
		if (list.size() > limit)
			list1 = list.subList(0, limit);
		else
			list1 = list.subList(0, list.size());

		// Rows whose coordinates fail to parse are dropped here as well, so fewer than limit items
		// can be returned.
		for (int i = 0; i < list1.size(); i++) {
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				shop = (StayModel) list1.get(i);

				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(shop.latitude),
						Double.valueOf(shop.longitude));

				if (Double.isNaN(totalkm)) {
					totalkm = 0;
				}
				NumberFormat mFormatter = new DecimalFormat("###.#");
				map.put("Item", shop);
				map.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				items.add(map);
			} catch (Exception ex) {

			}
		}
		// The kept items are ordered again by their formatted ItemDistance string.
		Utils.dataSorting(items, "ItemDistance");
		return items;
	}
}
