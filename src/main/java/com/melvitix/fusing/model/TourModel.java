/*
 * Fetches tour itineraries from the remote API as JSON and converts them into TourModel objects.
 * Both GetLists overloads call GetDataFromServer, which adds optional query parameters and returns
 * the response text or null on failure, then walk its "data" array and hand each element to
 * ConverToObject. Each tour carries its stops grouped per day in daylist_format.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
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

public class TourModel implements java.io.Serializable{
	public int id;
	public String lang;
	public String title;
	public String intro;
	public String author;
	public int day;
	public String transport;
	public String season;
	public String activity;
	public String users;
	public int price;
	public String images_cover;
	/**
	 * Keys are zero-based positions in the response's daylist_format array; each value holds that
	 * day's stops in response order.
	 */
	public HashMap<Integer, ArrayList<TourDayListModel>> daylist_format;
//--遊程天數排列
	public static class TourDayListModel implements Serializable {
		/**
		 * Filled one-to-one from the keys of the same name in a daylist_format entry.
		 */
		public int day;
		public int priority;
		public int data_id;
		public String data_type;
		public String name;
		public String tel;
		public String address_zipcode;
		public String address_county;
		public String address_township;
		public String address;
		public double coordinate_nlat;
		public double coordinate_elong;
	}

	/**
	 * Builds the request parameters and returns the response as a string, or null if any step of
	 * the request fails.
	 */
	private static String GetDataFromServer(Context context, String language, int areaId, String keyword) {
		String jsonStr = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// An areaId of -1 means no area filter, so the parameter is left out.
		if(areaId != -1) nameValuePairs.add(new BasicNameValuePair("areaId", String.valueOf(areaId)));

		// keyword must not be null because equals is called on it; an empty keyword omits the
		// query parameter.
		if(!keyword.equals("")) nameValuePairs.add(new BasicNameValuePair("query", keyword));

		try {
			// The URL is GlobalVariable.apiUrl, then the context's language string resource, then
			// "/tours", fetched with a GET request.
			JsonDataConnection connection =
                    new JsonDataConnection(GlobalVariable.apiUrl + context.getString(R.string.language) + "/tours", "Get", nameValuePairs);
			JSONObject jsonObject = connection.ActionJsonDataConnection();
			jsonStr = jsonObject.toString();

		} catch (Exception e) {
			// Failures are logged rather than thrown, and the null return is treated by the
			// callers as an empty result.
			Log.d("CSII", "Get data from server error.");
		}

		return jsonStr;
	}

	/**
	 * Get Tour List
	 *
	 * @param context  Current context
	 * @param lang     Current language
	 * @param keyword  Search keyword
	 */
	public static ArrayList<TourModel> GetLists(Context context, String lang, String keyword) {
		// An areaId of -1 is passed so only the keyword, if any, filters the tours.
		String json = GetDataFromServer(context, lang, -1, keyword);

		ArrayList<TourModel> lists = new ArrayList<TourModel>();

		try {
			// A failed request yields an empty list rather than null.
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);

				if (jsonObject != null) {
					JSONArray jArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						// Add each one to the main object
						lists.add(ConverToObject(json_data));
					}
				}
			}
		} catch (JSONException e) {
			// A malformed element stops parsing at that point, so the tours already converted are
			// still returned.
			e.printStackTrace();
		}

		return lists;
	}

	/**
	 * Get Tour List With AreaId
	 *
	 * @param context   Current context
	 * @param lang      Current language
	 * @param areaId	Search areaid
	 */
	public static ArrayList<TourModel> GetLists(Context context, String lang, int areaId) {
		// An empty keyword is passed so only the area filter applies.
		String json = GetDataFromServer(context, lang, areaId, "");

		ArrayList<TourModel> lists = new ArrayList<TourModel>();

		try {
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);

				if (jsonObject != null) {
					JSONArray jArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						// Add each one to the main object
						lists.add(ConverToObject(json_data));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lists;
	}

	/**
	 *	Conver json object to tour model
	 */
	private static TourModel ConverToObject(JSONObject object) throws JSONException {
		// Every listed key must be present in the object and in each day entry; a missing or
		// mistyped value throws JSONException, which ends parsing of the whole list in the caller.
		TourModel detail = new TourModel();
		detail.id = object.getInt("id");
		detail.lang = object.getString("lang");
		detail.title = object.getString("title");
		detail.intro = object.getString("intro");
		detail.author = object.getString("author");
		detail.day = object.getInt("day");
		detail.transport = object.getString("transport");
		detail.season = object.getString("season");
		detail.activity = object.getString("activity");
		detail.users = object.getString("users");
		detail.price = object.getInt("price");
		detail.images_cover = object.getString("images_cover");
		
		HashMap<Integer, ArrayList<TourDayListModel>> listHashMap = new HashMap<Integer, ArrayList<TourDayListModel>>();
				
		// daylist_format is an array of arrays, one inner array per day, and each inner array
		// lists that day's stops.
		for(int i = 0; i < object.getJSONArray("daylist_format").length(); i++) {
			ArrayList<TourDayListModel> daylist = new ArrayList<TourDayListModel>();
			JSONArray daylistJsonArray = object.getJSONArray("daylist_format").getJSONArray(i);
			
			for(int j = 0; j < daylistJsonArray.length(); j++)
			{
				JSONObject daylistObj = daylistJsonArray.getJSONObject(j);
			    TourDayListModel daylistModel = new TourDayListModel();
			    
			    daylistModel.day = daylistObj.getInt("day");
			    daylistModel.priority = daylistObj.getInt("priority");
			    daylistModel.data_id = daylistObj.getInt("data_id");
			    daylistModel.data_type = daylistObj.getString("data_type");
			    daylistModel.name = daylistObj.getString("name");
			    daylistModel.tel = daylistObj.getString("tel");
			    daylistModel.address_zipcode = daylistObj.getString("address_zipcode");
			    daylistModel.address_county = daylistObj.getString("address_county");
			    daylistModel.address_township = daylistObj.getString("address_township");
			    daylistModel.address = daylistObj.getString("address");
			    daylistModel.coordinate_nlat = daylistObj.getDouble("coordinate_nlat");
			    daylistModel.coordinate_elong = daylistObj.getDouble("coordinate_elong");
			    
			    daylist.add(daylistModel);
			}
			
			// The outer index becomes the key, so [[a, b], [c]] maps to {0: [a, b], 1: [c]}
			// regardless of the stops' own day values.
			listHashMap.put(i, daylist);
		}
		
		detail.daylist_format = listHashMap;
		
		return detail;
	}
}
