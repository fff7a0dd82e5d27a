/*
 * Reads guide data from the bundled Mobile.db SQLite database and fetches content details from the
 * web API. Each static query opens the database through AssetsDatabaseManager, reads a cursor row
 * by row into the nested Serializable value classes, and closes its cursors before returning.
 * getList and getProcess walk the same area-to-scenic relation and the Beacon table: getList
 * builds point lists grouped by name, and getProcess counts all items and finished items.
 * GetDetail sends a content id to the server and turns the object under data in the reply into a
 * PointDetail.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavAreaModel {

	// 所有設施資料
	public static ArrayList<NavPoint> getAllNavPointList() {
		// Stays null, not an empty list, when the NavPoint table has no rows. isDone is not read
		// here, so each NavPoint keeps the default 0 for it.
		ArrayList<NavPoint> list = null;
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sqlForClerk = String.format("SELECT * FROM NavPoint");

		Cursor cursor = db.rawQuery(sqlForClerk, null);

		// The loop runs getCount times starting from moveToFirst, so each row is read exactly
		// once. Column indexes are looked up by name, so the column order in the table does not
		// matter.
		if (cursor.getCount() > 0) {
			list = new ArrayList<NavPoint>();
			cursor.moveToFirst();
			for (int j = 0; j < cursor.getCount(); j++) {
				NavPoint model = new NavPoint();
				model.gps_id = cursor.getInt(cursor.getColumnIndex("gps_id"));
				model.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
				model.name = cursor.getString(cursor.getColumnIndex("name"));
				model.description = cursor.getString(cursor.getColumnIndex("description"));
				model.coordinate_nlat = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
				model.coordinate_elong = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
				model.status = cursor.getInt(cursor.getColumnIndex("status"));
				model.trigger_interval = cursor.getInt(cursor.getColumnIndex("trigger_interval"));
				model.trigger_radius = cursor.getInt(cursor.getColumnIndex("trigger_radius"));
				model.trigger_exp = cursor.getInt(cursor.getColumnIndex("trigger_exp"));
				model.type = cursor.getInt(cursor.getColumnIndex("type"));
				// Only a stored 1 counts as true; 0, 2 or any other value gives false.
				model.is_beacon = cursor.getInt(cursor.getColumnIndex("is_beacon")) == 1;
				model.identifier = cursor.getString(cursor.getColumnIndex("identifier"));
				list.add(model);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}
	
	// 設施資料
	public static NavPoint getNavPoint(String identifier) {
		// Because this is always true, the is_beacon assignment below comes down to checking
		// whether the column equals 1.
		boolean beacon = true;
		NavPoint model = null;
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		// With the identifier bound as an argument and no wildcards added, LIKE matches the whole
		// value. SQLite compares ASCII letters case-insensitively here, and any % or _ inside the
		// identifier act as wildcards.
		String sqlForClerk = "SELECT * FROM NavPoint where identifier like ?";

		Cursor cursor = db.rawQuery(sqlForClerk, new String[] { String.valueOf(identifier) });

		// Only the first matching row is used; null is returned when nothing matches.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			model = new NavPoint();
			model.gps_id = cursor.getInt(cursor.getColumnIndex("gps_id"));
			model.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
			model.name = cursor.getString(cursor.getColumnIndex("name"));
			model.description = cursor.getString(cursor.getColumnIndex("description"));
			model.coordinate_nlat = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
			model.coordinate_elong = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
			model.status = cursor.getInt(cursor.getColumnIndex("status"));
			model.trigger_interval = cursor.getInt(cursor.getColumnIndex("trigger_interval"));
			model.trigger_radius = cursor.getInt(cursor.getColumnIndex("trigger_radius"));
			model.trigger_exp = cursor.getInt(cursor.getColumnIndex("trigger_exp"));
			model.type = cursor.getInt(cursor.getColumnIndex("type"));
			model.is_beacon = cursor.getInt(cursor.getColumnIndex("is_beacon")) == 1 ? beacon : false;
			model.identifier = cursor.getString(cursor.getColumnIndex("identifier"));
			// Unlike getAllNavPointList, this also fills isDone from the row.
			model.isDone = cursor.getInt(cursor.getColumnIndex("isDone"));
		}
		cursor.close();
		return model;
	}

	// 取得導覽點
	public static HashMap<String, ArrayList<Point>> getList(int area_id) {

		// Stays null when the area has no scenic links and no beacons, so callers must handle null
		// as well as a filled map.
		HashMap<String, ArrayList<Point>> data = null;
		Cursor cursor;
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		// The id is formatted into the SQL text; for example, area 5 becomes area_id = '5'.
		String sqlForClerk = String.format("SELECT * FROM NavAreas_Scenic WHERE area_id = '%d'", area_id);

		Cursor relation_cursor = db.rawQuery(sqlForClerk, null);

		if (relation_cursor.getCount() > 0) {
			data = new HashMap<String, ArrayList<Point>>();
			relation_cursor.moveToFirst();
			for (int i = 0; i < relation_cursor.getCount(); i++) {
				int scenic_id = relation_cursor.getInt(relation_cursor.getColumnIndex("scenic_id"));
				// Only navigation rows with status 1 are listed for each scenic spot.
				cursor = db.rawQuery(String.format("Select * from NavAreas_Scenic_Navigation where scenic_id = %d AND status = 1 ", scenic_id), null);

				// The scenic spot's name becomes the map key. The read after moveToFirst needs a
				// Scenic row whose data_id equals scenic_id.
				Cursor scenic_name_cursor = db.rawQuery(String.format("Select name from Scenic where data_id = %d", scenic_id), null);
				scenic_name_cursor.moveToFirst();
				String scenic_name = scenic_name_cursor.getString(0);
				scenic_name_cursor.close();

				// A scenic spot with no active navigation rows adds no key. Two spots with the
				// same name share one key, and the later list replaces the earlier one.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ArrayList<Point> list = new ArrayList<Point>();
					for (int j = 0; j < cursor.getCount(); j++) {
						Point model = new Point();
						model.name = cursor.getString(cursor.getColumnIndex("name"));
						model.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
						model.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
						model.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
						model.ScenicName = scenic_name;
						model.template_id = cursor.getInt(cursor.getColumnIndex("template_id"));
						model.isDone = cursor.getInt(cursor.getColumnIndex("isDone"));
						model.isHeader = false;

						list.add(model);
						cursor.moveToNext();
					}
					data.put(scenic_name, list);
				}

				// The per-scenic cursor is closed on every pass, including when it had no rows.
				cursor.close();
				relation_cursor.moveToNext();
			}
		}
		relation_cursor.close();

		// Beacons for the area are grouped under the fixed key 其他導覽. Their name and position come
		// from the title, coordinate_nlat and coordinate_elong columns.
		Cursor beaconCursor = db.rawQuery(String.format("Select * from Beacon where area_id = %d", area_id), null);
		if (beaconCursor.getCount() > 0) {
			beaconCursor.moveToFirst();
			ArrayList<Point> list = new ArrayList<Point>();
			for (int i = 0; i < beaconCursor.getCount(); i++) {
				Point model = new Point();
				model.name = beaconCursor.getString(beaconCursor.getColumnIndex("title"));
				model.latitude = beaconCursor.getDouble(beaconCursor.getColumnIndex("coordinate_nlat"));
				model.longitude = beaconCursor.getDouble(beaconCursor.getColumnIndex("coordinate_elong"));
				model.content_id = beaconCursor.getInt(beaconCursor.getColumnIndex("content_id"));
				model.ScenicName = "其他導覽";
				model.isHeader = false;
				model.template_id = beaconCursor.getInt(beaconCursor.getColumnIndex("template_id"));
				model.isDone = beaconCursor.getInt(beaconCursor.getColumnIndex("isDone"));
				list.add(model);
				beaconCursor.moveToNext();
			}
			// 區域沒有景點時仍需建立資料表
			if (data == null) {
				data = new HashMap<String, ArrayList<Point>>();
			}
			data.put("其他導覽", list);
		}
		beaconCursor.close();

		// Example: two scenic spots with active points plus some beacons give three keys. An area
		// with only beacons gives just the 其他導覽 key.
		return data;
	}

	// 取得足跡資料
	public static ArrayList<Point> getHistoryList() {

		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		// There is no ORDER BY, so rows come in the order SQLite returns them. The list is empty,
		// not null, when the log has no rows.
		Cursor cursor = db.rawQuery("Select * from NotificationLog", null);
		ArrayList<Point> list = new ArrayList<Point>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int j = 0; j < cursor.getCount(); j++) {
				Point model = new Point();
				// ScenicName, template_id and isDone are left unset for history entries;
				// trigged_time holds the stored time string.
				model.name = cursor.getString(cursor.getColumnIndex("name"));
				model.latitude = cursor.getDouble(cursor.getColumnIndex("coordinate_nlat"));
				model.longitude = cursor.getDouble(cursor.getColumnIndex("coordinate_elong"));
				model.content_id = cursor.getInt(cursor.getColumnIndex("content_id"));
				model.isHeader = false;
				model.trigged_time = cursor.getString(cursor.getColumnIndex("trigged_time"));
				list.add(model);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	// 取得進度數據
	public static HashMap<String, Integer> getProcess(int area_id) {

		// The map always has both the total and finish keys, and each is 0 for an area with
		// nothing active.
		HashMap<String, Integer> process = new HashMap<String, Integer>();
		int count = 0;
		int finsh = 0;
		Cursor cursor;
		SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String sqlForClerk = String.format("SELECT * FROM NavAreas_Scenic WHERE area_id = '%d'", area_id);

		Cursor relation_cursor = db.rawQuery(sqlForClerk, null);

		if (relation_cursor.getCount() > 0) {
			relation_cursor.moveToFirst();
			for (int i = 0; i < relation_cursor.getCount(); i++) {
				int scenic_id = relation_cursor.getInt(relation_cursor.getColumnIndex("scenic_id"));
				// Each scenic spot costs two queries: one adds its active navigation rows to
				// count, and the other adds those also marked isDone to finsh.
				cursor = db.rawQuery(String.format("Select * from NavAreas_Scenic_Navigation where scenic_id = %d AND status = 1 ", scenic_id), null);
				count = count + cursor.getCount();
				cursor.close();

				Cursor finshCursor = db.rawQuery(String.format("Select * from NavAreas_Scenic_Navigation where scenic_id = %d AND isDone = 1 AND status = 1 ", scenic_id), null);
				finsh = finsh + finshCursor.getCount();
				finshCursor.close();

				relation_cursor.moveToNext();
			}
		}
		relation_cursor.close();

		// Active beacons add to the same two counts. Example: scenic spots with 3 and 2 active
		// points (1 done) plus 4 active beacons (2 done) give total 9 and finish 3.
		sqlForClerk = String.format("SELECT * FROM Beacon WHERE area_id = '%d' And status = 1", area_id);
		relation_cursor = db.rawQuery(sqlForClerk, null);
		// getCount is 0 for an empty result, so this check only skips adding zero.
		if (relation_cursor.getCount() > 0)
			count = count + relation_cursor.getCount();
		relation_cursor.close();

		sqlForClerk = String.format("SELECT * FROM Beacon WHERE area_id = '%d' And status = 1 And isDone = 1", area_id);
		relation_cursor = db.rawQuery(sqlForClerk, null);
		if (relation_cursor.getCount() > 0)
			finsh = finsh + relation_cursor.getCount();
		relation_cursor.close();

		process.put("total", count);
		process.put("finish", finsh);
		return process;
	}

	public static PointDetail GetDetail(Context activity, int id) {
		// Returns null when the server call fails or the reply cannot be parsed. A JSONException
		// from any missing field in ConverToDetail also ends here, so a partial reply gives null,
		// not a half-filled detail.
		PointDetail model = null;
		String json = GetDetailDataFromServer(activity, id);
		if (json != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					// The reply must hold an object under the key data; otherwise getJSONObject
					// throws and null is returned.
					JSONObject json_data = jsonObject.getJSONObject("data");
					model = ConverToDetail(json_data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	public static class NavPoint implements Serializable {
		public int gps_id;
		public int content_id;
		public String name;
		public String description;
		public double coordinate_nlat;
		public double coordinate_elong;
		public int status;
		public int trigger_interval;
		public int trigger_radius;
		public int trigger_exp;
		public int type;
		/**
		 * Taken from an integer column that holds 1 for true.
		 */
		public boolean is_beacon;
		public String identifier;
		public int isDone;
	}

	/**
	 * Shared row shape for navigation points, beacons and history log entries. Each query fills
	 * only its own subset of fields, so the rest keep Java defaults (null, 0, false).
	 */
	public static class Point implements Serializable {
		public int content_id;
		public String name;
		public String ScenicName;
		public String trigged_time;
		public double latitude;
		public double longitude;
		public boolean isHeader;
		public int template_id;
		public int isDone;
	}

	/**
	 * Filled by ConverToDetail, which never sets ar or is_3d_map, so both stay false.
	 */
	public static class PointDetail implements Serializable {
		public int id;
		public int template_id;
		public String name;
		public String title;
		public String description;
		public String audio;
		public String film;
		public ArrayList<LinkModel> links;
		public ArrayList<String> images;
		public boolean ar;
		public boolean is_3d_map;
	}

	private static String GetDetailDataFromServer(Context context, int content_id) {
		// Returns the whole reply as text, or null if building, sending or reading the request
		// throws. A null reply object would throw on toString and also end as null.
		String content = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(content_id)));
		JSONObject jsonObject;

		try {
			// The URL is apiUrl, then the app's language string resource, then /content. The
			// content id goes as the parameter id, so content 42 is sent as id=42.
			JsonDataConnection jsonDataConnection = new JsonDataConnection(GlobalVariable.apiUrl + context.getString(R.string.language) + "/content", "Get", nameValuePairs);

			jsonObject = jsonDataConnection.ActionJsonDataConnection();
			content = jsonObject.toString();
		} catch (Exception e1) {
			Log.d("CSII", "Get data from server error.");
		}
		return content;
	}

	private static PointDetail ConverToDetail(JSONObject json) throws JSONException {
		PointDetail detail = new PointDetail();
		// Any missing key throws JSONException, which GetDetail catches.
		detail.id = json.getInt("id");
		detail.template_id = json.getInt("template_id");
		detail.name = json.getString("name");
		detail.title = json.getString("title");
		detail.description = json.getString("description");
		detail.images = new ArrayList<String>();
		JSONArray image_array = json.getJSONArray("images");
		for (int i = 0; i < image_array.length(); i++) {
			// Each element of images is an object whose value string is kept as the image
			// reference.
			detail.images.add(image_array.getJSONObject(i).getString("value"));
		}
		detail.audio = json.getString("audio");
		// Removes the YouTube embed URL prefix so only the trailing video id remains; a value
		// without that prefix passes through unchanged.
		detail.film = json.getString("film").replace("https://www.youtube.com/embed/", "");
		detail.links = new ArrayList<LinkModel>();
		JSONArray link_array = json.getJSONArray("links");
		for (int i = 0; i < link_array.length(); i++) {
			LinkModel linkModel = new LinkModel();
			linkModel.title = link_array.getJSONObject(i).getString("title");
			linkModel.url = link_array.getJSONObject(i).getString("url");
			detail.links.add(linkModel);
		}

		return detail;
	}

}
