/*
 * Fetches up to 100 promotions from the server's promotion endpoint for the app's language,
 * optionally filtered by a keyword, and turns each JSON entry into a CouponModel. The three public
 * GetList overloads all end in the private GetList. The overloads without a position pass NaN for
 * latitude and longitude, and that NaN makes ConverToObject skip the distance and the list skip
 * the nearest-first sort. A network or parse failure is only logged: the caller gets the coupons
 * built before it, possibly an empty list.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One coupon (promotion) of a shop as the promotion API sends it. Text fields keep the server's
 * text, "null" for a missing value; distance is in metres from the point the list was asked for.
 */
public class CouponModel implements Serializable {
	public int news_id;
	public int shop_id;
	public String title;
	public String summary;
	public String cover;
	public String date_begin;
	public String date_end;
	public String date_posted;
	public String shop_name;
	public String open_time;
	public String official_site;
	public String tel;
	public String address;
	/**
	 * Both coordinates fall back to 0 when the entry lacks them or they are not numbers.
	 */
	public double latitude;
	public double longitude;
	/**
	 * Stays 0 when the list was fetched without a position.
	 */
	public double distance;

	/** Coupons matching keyword ("" for all), nearest first from location. */
	public static ArrayList<CouponModel> GetList(Context context, Location location, String keyword) {
		// location must be non-null; its coordinates are never NaN, so this list is always sorted.
		return GetList(context, keyword, location.getLatitude(), location.getLongitude());
	}

	/** Coupons nearest first from the point latitude, longitude (decimal text). */
	public static ArrayList<CouponModel> GetList(Context context, String latitude, String longitude) {
		// Double.parseDouble throws on text that is not a number, and nothing here catches it.
		return GetList(context, "", Double.parseDouble(latitude), Double.parseDouble(longitude));
	}

	/** Coupons matching keyword ("" for all), in the server's order, with no distance. */
	public static ArrayList<CouponModel> GetList(Context context, String keyword) {
		return GetList(context, keyword, Double.NaN, Double.NaN);
	}

	/**
	 * keyword must be non-null, since equals is called on it; "" sends no query parameter at all.
	 */
	private static ArrayList<CouponModel> GetList(Context context, String keyword, double latitude, double longitude) {
		ArrayList<CouponModel> list = new ArrayList<CouponModel>();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("limit", "100"));
		if (!keyword.equals(""))
			nameValuePairs.add(new BasicNameValuePair("query", keyword));
		try {
			// The URL is apiUrl, then the language resource text, then "/promotion", so the
			// language resource picks which localized text the server returns.
			JSONObject jsonObject = new JsonDataConnection(GlobalVariable.apiUrl + context.getString(R.string.language) + "/promotion", "Get", nameValuePairs)
					.ActionJsonDataConnection();
			JSONArray jArray = jsonObject.getJSONArray("data");
			// The catch is outside the loop, so a bad entry at index 5 keeps entries 0 to 4 and
			// drops the rest.
			for (int i = 0; i < jArray.length(); i++)
				list.add(ConverToObject(jArray.getJSONObject(i), latitude, longitude));
		} catch (Exception e) {
			Log.d("CSII", "Get data from server error.");
		}
		// isNaN is needed here because NaN never equals NaN, so a == test would not detect the
		// no-position case.
		if (!Double.isNaN(latitude)) {
			Collections.sort(list, new Comparator<CouponModel>() {
				@Override
				public int compare(CouponModel o1, CouponModel o2) {
					// Ascending by metres: a coupon at 350.0 comes before one at 1200.0.
					return Double.compare(o1.distance, o2.distance);
				}
			});
		}
		return list;
	}

	private static CouponModel ConverToObject(JSONObject json, double latitude, double longitude) {
		CouponModel detail = new CouponModel();
		detail.news_id = json.optInt("news_id");
		detail.shop_id = json.optInt("shop_id");
		detail.title = json.optString("title");
		detail.summary = json.optString("summary");
		detail.cover = json.optString("images_cover");
		detail.date_begin = json.optString("date_begin");
		detail.date_end = json.optString("date_end");
		detail.date_posted = json.optString("date_posted");
		detail.shop_name = json.optString("shop_name");
		detail.open_time = json.optString("open_time");
		detail.official_site = json.optString("official_site");
		detail.tel = json.optString("tel");
		detail.address = json.optString("addr");
		detail.latitude = json.optDouble("latitude", 0);
		detail.longitude = json.optDouble("longitude", 0);
		// Only latitude is tested, because every caller passes NaN for both coordinates or for
		// neither.
		if (!Double.isNaN(latitude))
			detail.distance = Utils.getDistance(latitude, longitude, detail.latitude, detail.longitude);
		return detail;
	}
}
