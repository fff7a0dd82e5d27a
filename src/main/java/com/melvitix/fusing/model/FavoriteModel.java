/*
 * Reads each row of the Favorites table in Mobile.db, opened through AssetsDatabaseManager. For
 * each row it copies name, address, opening hours, coordinates and a cover image from the record
 * it points to, looked up by data_id through ScenicModel, ShopModel or StayModel.
 * getListByDistance wraps each favourite in a map with its distance from a given point, formatted
 * as text, and hands the maps to Utils.dataSorting keyed on that text. getList initialises the
 * manager with the application context on every call before it opens the database.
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
 * A favourite (a row of Favorites) with the display fields of the Scenic, Shop or Accommodation
 * record it points to.
 */
public class FavoriteModel implements Serializable {
	public int data_id;
	public String table_name;
	public String name;
	public String address;
	public double latitude;
	public double longitude;
	public String open_time;
	/**
	 * Key to URL map from ImageModel.getImage; it is empty when the record has no images.
	 */
	public HashMap<String, String> tn_image;

	public static ArrayList<FavoriteModel> getList(Context context) {
		// The application context is passed rather than the caller's, and getManager below depends
		// on this call having run.
		AssetsDatabaseManager.initManager(context.getApplicationContext());
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		return ModelMapping(db.rawQuery("SELECT * FROM Favorites", null));
	}

	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, Location location) {
		return getListByDistance(context, location.getLatitude(), location.getLongitude());
	}

	/** Maps of the favourite ("Item") and its distance in metres as text ("ItemDistance"), nearest first. */
	public static ArrayList<HashMap<String, Object>> getListByDistance(Context context, double latitude, double longitude) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		// The pattern has no grouping and at most one decimal, so 1234.56 metres formats as
		// "1234.6".
		NumberFormat mFormatter = new DecimalFormat("###.#");
		for (FavoriteModel favorite : getList(context)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Item", favorite);
			// In a locale whose decimal separator is a comma, the formatter gives "1234,6"; the
			// replace turns it back into "1234.6".
			map.put("ItemDistance", mFormatter.format(Utils.getDistance(latitude, longitude, favorite.latitude, favorite.longitude)).replace(',', '.'));
			items.add(map);
		}
		// The sort key is the formatted text in ItemDistance, not the raw double.
		Utils.dataSorting(items, "ItemDistance");
		return items;
	}

	/** Rows whose record no longer exists are left out. */
	private static ArrayList<FavoriteModel> ModelMapping(Cursor cursor) {
		ArrayList<FavoriteModel> list = new ArrayList<FavoriteModel>();
		while (cursor.moveToNext()) {
			FavoriteModel favorite = new FavoriteModel();
			favorite.data_id = cursor.getInt(cursor.getColumnIndex("data_id"));
			favorite.table_name = cursor.getString(cursor.getColumnIndex("table_name"));
			String latitude, longitude;
			// table_name must be non-null. Any value other than "Scenic" or "Shop", including
			// "Accommodation", is looked up through StayModel.
			if (favorite.table_name.equals("Scenic")) {
				ScenicModel model = ScenicModel.getModel(favorite.data_id);
				// Skipping with continue still moves the cursor forward, so the next favourite is
				// read as usual.
				if (model == null) continue;
				favorite.name = model.name;
				favorite.address = model.address;
				favorite.open_time = model.open_time;
				latitude = model.latitude;
				longitude = model.longitude;
			} else if (favorite.table_name.equals("Shop")) {
				ShopModel model = ShopModel.getModel(favorite.data_id);
				if (model == null) continue;
				favorite.name = model.name;
				favorite.address = model.address;
				favorite.open_time = model.open_time;
				latitude = model.latitude;
				longitude = model.longitude;
			} else {
				StayModel model = StayModel.getModel(favorite.data_id);
				if (model == null) continue;
				favorite.name = model.name;
				favorite.address = model.address;
				favorite.open_time = model.open_time;
				latitude = model.latitude;
				longitude = model.longitude;
			}
			// The record models keep their coordinates as text, which is parsed here; null or
			// non-numeric text throws NumberFormatException, and it is not caught here.
			favorite.latitude = Double.parseDouble(latitude);
			favorite.longitude = Double.parseDouble(longitude);
			// Looked up with the favourite's own data_id and table_name, so the image belongs to
			// the same record as the copied fields.
			favorite.tn_image = ImageModel.getImage(favorite.data_id, favorite.table_name);
			list.add(favorite);
		}
		cursor.close();
		return list;
	}
}
