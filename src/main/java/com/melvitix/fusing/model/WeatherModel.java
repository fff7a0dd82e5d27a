/*
 * Fetches weather for a coordinate pair from two endpoints: a single current or near-term report,
 * and a multi-day list. Each fetch helper returns the response serialized to a string, or null on
 * failure. GetModel parses the "data" object into a WeatherModel, and GetWeekModel parses the
 * "data" array into WeekWeather records. The converters prefix the weather code with
 * "icon_weather_" so callers receive a ready-made name.
 */
package com.melvitix.fusing.model;

import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every value of the current report is kept as a string, exactly as read, including the
 * coordinates and temperatures.
 */
public class WeatherModel implements Serializable{
	public String locationName;
	public String geocode;
	public String latitude;
	public String longitude;
	public String startTime;
	public String endTime;
	public String pop;
	public String t;
	public String min_t;
	public String max_t;
	public String wx;
	public String rh;
	public String icon_num;
	public String uvi;
	public String wind;
	public String description;
	
	/**
	 * One entry of the weekly forecast. Unlike WeatherModel, its coordinates are doubles and its
	 * temperatures, humidity and pop are ints.
	 */
	public static class WeekWeather implements Serializable{
		public String locationName;
		public String geocode;
		public String startTime;
		public String endTime;
		public double lat;
		public double lon;
		public int pop;
		public int t;
		public int td;
		public int rh;
		public int min_t;
		public int max_t;
		public int min_at;
		public int max_at;
		public String min_ci;
		public String max_ci;
		public String wind;
		public String wind_direction;
		public String wind_speed;
		public String wind_level;
		public String wx;
		public String wx_num;
		public String weatherdescription;
		public String uvi_index;
		public String uvi_level;
		public String date_created;
		public String date_modified;
		
	}
	
	/**
	 * The request goes to the base apiUrl plus "weather" with "lat" and "long" parameters. Any
	 * exception is logged and the method returns null.
	 */
	private static String GetDataFromServer(double lat, double lng){
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr = null;
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
	     params.add(new BasicNameValuePair("lat", String.valueOf(lat)));
		 params.add(new BasicNameValuePair("long", String.valueOf(lng)));
		try{
			jsonData = new JsonDataConnection(
					GlobalVariable.apiUrl + "weather",
					"Get",
					params);
			jObject = jsonData.ActionJsonDataConnection();
			jsonStr = jObject.toString();
			
		}catch(Exception e){
			Log.d("AppLog", "Get data from server error.");			
		}
		
		return jsonStr;
	}
	
	/**
	 * Uses its own fixed endpoint rather than apiUrl, with the same "lat" and "long" parameters.
	 */
	private static String GetWeekDataFromServer(double lat, double lng){
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr = null;
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
	     params.add(new BasicNameValuePair("lat", String.valueOf(lat)));
		 params.add(new BasicNameValuePair("long", String.valueOf(lng)));
		try{
			jsonData = new JsonDataConnection(
					"http://city-api.test.example/api/v1/Weather/GetWeekWeather",
					"Get",
					params);
			jObject = jsonData.ActionJsonDataConnection();
			jsonStr = jObject.toString();
			
		}catch(Exception e){
			Log.d("AppLog", "Get data from server error.");			
		}
		
		return jsonStr;
	}
	
	/**
	 * Returns null both when the fetch fails and when parsing throws. Otherwise it returns the
	 * single converted report.
	 */
	public static WeatherModel GetModel(double latitude, double longitude){
		String jsonString = GetDataFromServer(latitude, longitude);
		WeatherModel model = null;
		ArrayList<WeatherModel> weatherList = new ArrayList<WeatherModel>();
		if(jsonString != null){
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				JSONObject data = null;
				if(jsonObj!= null){
					data = jsonObj.getJSONObject("data");
				}
				model = ConverToObject(data);
				
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		
		}
		
		return model;
		
	}
	
	/**
	 * Never returns null. On failure the list is empty, or holds the days parsed before the bad
	 * entry.
	 */
	public static ArrayList<WeekWeather> GetWeekModel(double latitude, double longitude){
		String jsonString = GetWeekDataFromServer(latitude, longitude);	
		ArrayList<WeekWeather> weekWeatherList = new ArrayList<WeekWeather>();
		if(jsonString != null){
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj!= null){
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject data = jsonArray.getJSONObject(i);
						WeekWeather detail = ConverToWeekObject(data);
						weekWeatherList.add(detail);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}			
		return weekWeatherList;		
	}

	private static WeatherModel ConverToObject(JSONObject data) throws JSONException {
		WeatherModel detail = new WeatherModel();
		detail.locationName = data.getString("locationName");
		detail.geocode = data.getString("geocode");
		detail.latitude = data.getString("lat");
		detail.longitude = data.getString("lon");
		detail.startTime = data.getString("startTime");
		detail.endTime = data.getString("endTime");
		detail.pop = data.getString("pop");
		detail.t = data.getString("t");
		detail.min_t = data.getString("min_t");
		detail.max_t = data.getString("max_t");
		detail.wx = data.getString("wx");
		detail.rh = data.getString("rh");
		// The server's icon code is turned into a name. For example, a code of "3" becomes
		// "icon_weather_3".
		detail.icon_num = "icon_weather_" + data.getString("icon_num");
		detail.uvi = data.getString("uvi");
		detail.wind = data.getString("wind");
		detail.description = data.getString("description");
		
		
		
		
		return detail;
	}
	
	/**
	 * The int fields use getInt, which also accepts numeric strings such as "28" but throws on any
	 * other text. A throw here aborts the rest of the weekly list.
	 */
	private static WeekWeather ConverToWeekObject(JSONObject data) throws JSONException {
		WeekWeather detail = new WeekWeather();
		detail.locationName = data.getString("locationName");
		detail.geocode = data.getString("geocode");
		detail.startTime = data.getString("startTime");
		detail.endTime = data.getString("endTime");
		detail.lat = data.getDouble("lat");
		detail.lon = data.getDouble("lon");
		detail.t = data.getInt("t");
		detail.td = data.getInt("td");
		detail.rh = data.getInt("rh");
		detail.min_at = data.getInt("min_at");
		detail.max_at = data.getInt("max_at");
		detail.min_ci = data.getString("min_ci");
		detail.max_ci = data.getString("max_ci");
		detail.min_t = data.getInt("min_t");
		detail.max_t = data.getInt("max_t");		
		detail.pop = data.getInt("pop");
		detail.wind = data.getString("wind");
		detail.wind_direction = data.getString("wind_direction");
		detail.wind_speed = data.getString("wind_speed");
		detail.wind_level = data.getString("wind_level");
		detail.wx = data.getString("wx");
		// Applies the same "icon_weather_" prefix as the current report, so both models share one
		// naming scheme.
		detail.wx_num = "icon_weather_" + data.getString("wx_num");
		detail.weatherdescription = data.getString("weatherdescription");
		detail.uvi_index = data.getString("uvi_index");
		detail.uvi_level = data.getString("uvi_level");
		detail.date_created = data.getString("date_created");
		detail.date_modified = data.getString("date_modified");		
		return detail;
	}
	
}
