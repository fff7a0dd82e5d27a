/*
 * Fetches greeting lists from the remote API as JSON and maps them into two holder types: AreaNav
 * for area and nearby greetings, and Index for home banners. Each public getter calls an overload
 * of GetGreetingFromServer, which builds a Get request from GlobalVariable.apiUrl, the localized
 * language string and a path, and returns the response as text or null on failure. The getter
 * reparses that text, walks its data array and maps each element. Network and parse failures are
 * not thrown to callers. They yield an empty or partly filled list.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.util.JsonDataConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetingModel {
	/* One greeting of the Kotlin greeting list (GreetingApi) */
	@com.google.gson.annotations.SerializedName("content_id")
	public int contentId;
	public String title;
	public String description;

	/**
	 * Home banner entry, filled by HomeGreetingMapping from the keys id, title, subtitle and
	 * image.
	 */
	public static class Index{
		public int id;
		public String title;
		public String subtitle;
		public String image;
	}
	
	/**
	 * Greeting entry filled by AreaNavGreetingMapping. Each field comes from the JSON key of the
	 * same name.
	 */
	public static class AreaNav{
		public int greeting_id;
		public int content_id;
		public int area_id;
		public int priority;
		public String lang;
		public String title;
		public String description;
		public int range;
	}
	
	/* Area Navigation Area */
	public static ArrayList<AreaNav> getAreaGreeting(Context mContext, int areaId){
		// A null string means the request failed, and the empty list is returned.
		String json = GetGreetingFromServer(mContext, areaId);
		ArrayList<AreaNav> list = new ArrayList<AreaNav>(); 
		if(json != null){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
				if(jsonObject != null){
					// getJSONArray throws if data is missing or is not an array. The catch then
					// returns whatever was mapped so far.
					JSONArray jArray = jsonObject.getJSONArray("data");
					for(int i=0;i<jArray.length();i++){
						JSONObject json_data = jArray.getJSONObject(i);
						list.add(AreaNavGreetingMapping(json_data));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/* Home Banner Area */
	public static ArrayList<Index> getHomeBannerGreeting(Context mContext, Location location){
		// Type 0 selects the /Greeting/home endpoint.
		String json = GetGreetingFromServer(mContext, location, 0);
		ArrayList<Index> list = new ArrayList<Index>(); 
		if(json != null){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
				if(jsonObject != null){
					JSONArray jArray = jsonObject.getJSONArray("data");
					for(int i=0;i<jArray.length();i++){
						JSONObject json_data = jArray.getJSONObject(i);
						list.add(HomeGreetingMapping(json_data));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public static ArrayList<AreaNav> getHomeGreeting(Context mContext, Location location){
		// A type other than 0 selects /Greeting/nearby. Those items share the AreaNav layout with
		// area greetings.
		String json = GetGreetingFromServer(mContext, location, 1);
		ArrayList<AreaNav> list = new ArrayList<AreaNav>(); 
		if(json != null){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
				if(jsonObject != null){
					JSONArray jArray = jsonObject.getJSONArray("data");
					for(int i=0;i<jArray.length();i++){
						JSONObject json_data = jArray.getJSONObject(i);
						list.add(AreaNavGreetingMapping(json_data));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * getInt and getString throw JSONException when a key is missing. One incomplete element
	 * therefore ends the caller's loop, and that element and all later ones are dropped.
	 */
	private static AreaNav AreaNavGreetingMapping(JSONObject object) throws JSONException{
		AreaNav detail = new AreaNav();
		detail.greeting_id = object.getInt("greeting_id");
		detail.content_id = object.getInt("content_id");
		detail.area_id = object.getInt("area_id");
		detail.priority = object.getInt("priority");
		detail.lang = object.getString("lang");
		detail.title = object.getString("title");
		detail.description = object.getString("description");
		detail.range = object.getInt("range");
		return detail;
	}
	
	private static Index HomeGreetingMapping(JSONObject object) throws JSONException{
		Index detail = new Index();
		detail.id = object.getInt("id");
		detail.title = object.getString("title");
		detail.subtitle = object.getString("subtitle");
		detail.image = object.getString("image");
		return detail;
	}
	
	// Get Area Greeting list 
	private static String GetGreetingFromServer(Context mContext, int areaId) {
		String jsonStr = null;

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The area id is sent to the server as the areaId parameter.
		nameValuePairs.add(new BasicNameValuePair("areaId", String.valueOf(areaId)));
		
		try{
			// The language resource string sits between apiUrl and the path, so the endpoint is
			// chosen per app language.
			JsonDataConnection conn = new JsonDataConnection(GlobalVariable.apiUrl + mContext.getString(R.string.language) + "/Greeting/area", "Get", nameValuePairs);
			JSONObject jsonObject = conn.ActionJsonDataConnection();
			// If ActionJsonDataConnection returns null, toString throws and the catch leaves
			// jsonStr null. The object is turned back into text only so the caller can parse it
			// again.
			jsonStr = jsonObject.toString();
		}catch(Exception e){
			Log.d("CSII", "Get data from server error." );
		}

		return jsonStr;
	}
	
	// Get Home Banner (type 0) or Nearby Greeting list 
	private static String GetGreetingFromServer(Context mContext, Location mLocation, int type) {
		String jsonStr = null;

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Without a location, the default coordinates from GlobalVariable are sent, so the request
		// carries lat and long either way.
		if(mLocation == null){
			nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(GlobalVariable.default_latitude)));
			nameValuePairs.add(new BasicNameValuePair("long", String.valueOf(GlobalVariable.default_longitude)));
		}else{
			nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(mLocation.getLatitude())));
			nameValuePairs.add(new BasicNameValuePair("long", String.valueOf(mLocation.getLongitude())));
		}
		
		try{
			JsonDataConnection conn;
			if(type == 0){
				conn = new JsonDataConnection(GlobalVariable.apiUrl + mContext.getString(R.string.language) + "/Greeting/home", "Get", nameValuePairs);
			}else{
				conn = new JsonDataConnection(GlobalVariable.apiUrl + mContext.getString(R.string.language) + "/Greeting/nearby", "Get", nameValuePairs);
			}
			JSONObject jsonObject = conn.ActionJsonDataConnection();
			jsonStr = jsonObject.toString();
		}catch(Exception e){
			Log.d("CSII", "Get data from server error." );
		}
		return jsonStr;
	}
}
