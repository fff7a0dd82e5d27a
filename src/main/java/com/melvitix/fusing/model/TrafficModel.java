/*
 * Fetches bike-station and parking data from the city API and turns it into lists that can be
 * ordered by distance from a position. Each fetch helper returns the raw response as a JSON
 * string, or null on failure. The list builders parse that string's "data" array through the
 * per-record converters, and the ByDistance methods wrap each record in a map with a formatted
 * distance before sorting. Whenever a Location is null, both the fetch and the distance
 * calculation use the GlobalVariable default coordinates. The class holds no state; every call
 * goes to the network again.
 */
package com.melvitix.fusing.model;

import android.location.Location;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficModel {
	/**
	 * One bike station, filled by ConverToUbikeObject from the keys "_id", "sna", "ar", "lat",
	 * "lng", "bemp" and "sbi".
	 */
	public static class UBikeModel implements Serializable{
		public int id;
		public String name;
		public String address;
		public double latitude;
		public double longitude;
		public int bemp;
		public int sbi;
	}
	
	/**
	 * One parking lot. surplusSpace and payGuide are kept as the strings the server sends, while
	 * totalSpace is read as an int.
	 */
	public static class ParkingModel implements Serializable{
		public int id;
		public String parkName;
		public String address;
		public double latitude;
		public double longitude;
		public int totalSpace;
		public String surplusSpace;
		public String payGuide;
	}
	
	/**
	 * Every key is read with a strict getter, so a missing key throws JSONException and the record
	 * is not built.
	 */
	private static UBikeModel ConverToUbikeObject(JSONObject obj) throws JSONException{
		UBikeModel detail = new UBikeModel();
		detail.id = obj.getInt("_id");
		detail.name = obj.getString("sna");
		detail.address = obj.getString("ar");
		// Coordinates and counts arrive as strings and are parsed here. A non-numeric value
		// therefore raises NumberFormatException rather than JSONException.
		detail.latitude = Double.valueOf(obj.getString("lat"));
		detail.longitude = Double.valueOf(obj.getString("lng"));
		detail.bemp = Integer.valueOf(obj.getString("bemp"));
		detail.sbi = Integer.valueOf(obj.getString("sbi"));
		
		return detail;
	}
	
	private static ParkingModel ConverToParkingModelObject(JSONObject obj) throws JSONException{
		ParkingModel detail = new ParkingModel();
		detail.id = obj.getInt("_id");
		detail.parkName = obj.getString("parkName");
		// The server's wgsY holds the latitude and wgsX the longitude, so the axes are swapped
		// relative to the key names.
		detail.latitude = obj.getDouble("wgsY");
		detail.longitude = obj.getDouble("wgsX");
		detail.totalSpace = obj.getInt("totalSpace");
		detail.address = obj.getString("address");
		detail.surplusSpace = obj.getString("surplusSpace");
		detail.payGuide = obj.getString("payGuide");
		return detail;
	}
	
	/**
	 * Returns the whole response serialized back to a string. Any exception thrown while
	 * connecting or serializing is logged, and the method returns null.
	 */
	private static String GetUbikeDataFromServer(){		
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr=null;
		try{
			jsonData = new JsonDataConnection(
					"http://city-api.test.example/api/v1/UBike/GetUBikeInfo",
					"Get",
					null);
			jObject = jsonData.ActionJsonDataConnection();
			jsonStr = jObject.toString();
			
		}catch(Exception e){
			Log.d("AppLog", "Get data from server error.");
		}
		
		return jsonStr;
	}
	
	/**
	 * Sends the position as "lat" and "long" with no range, unlike the three-argument overload.
	 */
	private static String GetParkingDataFromServer(double lat, double lng){
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr = null;
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lat", String.valueOf(lat)));
        params.add(new BasicNameValuePair("long", String.valueOf(lng)));
		try{
			jsonData = new JsonDataConnection(
					"http://city-api.test.example/api/v1/Park/Parking/GetParking",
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
	 * Sends "latitude", "longitude" and a caller-supplied range as a string against the same
	 * parking endpoint.
	 */
	private static String GetParkingDataFromServer(double lat, double lng, String range){
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr = null;
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("latitude", String.valueOf(lat)));
        params.add(new BasicNameValuePair("longitude", String.valueOf(lng)));
        params.add(new BasicNameValuePair("range", range));
		try{
			jsonData = new JsonDataConnection(
					"http://city-api.test.example/api/v1/Park/Parking/GetParking",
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
	 * Never returns null. If the fetch fails, the list is empty.
	 */
	public static ArrayList<UBikeModel> GetUbikeList(){
		String jsonString = GetUbikeDataFromServer();
		ArrayList<UBikeModel> ubikeList = new ArrayList<UBikeModel>();
		
		if(jsonString != null){
			// A JSONException partway through the array ends parsing but keeps the records already
			// added. For example, a bad fifth entry yields a list of four stations.
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj!= null){
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject data = jsonArray.getJSONObject(i);
						UBikeModel detail = ConverToUbikeObject(data);
						ubikeList.add(detail);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}			
		return ubikeList;
		
	}
	
	/**
	 * The full station list is fetched first and is then only sorted, not filtered, against the
	 * chosen position.
	 */
	public static ArrayList<HashMap<String, Object>> GetUbikeListByDistance(Location location){		
		ArrayList<UBikeModel> ubikeList = GetUbikeList();
		if(location != null){
			return SortUbikeByDistance(ubikeList, location.getLatitude(), location.getLongitude());
		}else{
			return SortUbikeByDistance(ubikeList, GlobalVariable.default_latitude, GlobalVariable.default_longitude);
		}
		
	}
	
	/**
	 * A null location makes GetParkingList fetch around the default coordinates, and the same
	 * defaults are used for the distances.
	 */
	public static ArrayList<HashMap<String, Object>> GetParkingListByDistance(Location location){
		ArrayList<ParkingModel> parkingList = GetParkingList(location);
		if(location != null){
			return SortParkingByDistance(parkingList, location.getLatitude(), location.getLongitude());
		}else{
			return SortParkingByDistance(parkingList, GlobalVariable.default_latitude, GlobalVariable.default_longitude);
		}
	}
	
	/**
	 * The coordinates are primitives, so no null fallback is needed. The fetch and the distances
	 * use the same point.
	 */
	public static ArrayList<HashMap<String, Object>> GetParkingListByDistance(double latitude, double longitude){
		ArrayList<ParkingModel> parkingList = GetParkingList(latitude, longitude);
		return SortParkingByDistance(parkingList, latitude, longitude);
	}
	
	public static ArrayList<ParkingModel> GetParkingList(double lat, double lng){
		// The range is fixed at "2" for this overload.
		String jsonString = GetParkingDataFromServer(lat, lng, "2");
		ArrayList<ParkingModel> parkingList = new ArrayList<ParkingModel>();
		if(jsonString != null){
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj!= null){
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject data = jsonArray.getJSONObject(i);
						ParkingModel detail = ConverToParkingModelObject(data);
						parkingList.add(detail);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}			
		return parkingList;	
	}
	
	/**
	 * Chooses the two-parameter request, so no range is sent. Parsing matches the other overload
	 * and returns an empty or partial list on failure.
	 */
	public static ArrayList<ParkingModel> GetParkingList(Location location){		
		String jsonString;
		if(location != null){
			jsonString = GetParkingDataFromServer(location.getLatitude(), location.getLongitude());
		}else{
			jsonString = GetParkingDataFromServer(GlobalVariable.default_latitude, GlobalVariable.default_longitude);
		}		
		
		ArrayList<ParkingModel> parkingList = new ArrayList<ParkingModel>();
		
		if(jsonString != null){
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj!= null){
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject data = jsonArray.getJSONObject(i);
						ParkingModel detail = ConverToParkingModelObject(data);
						parkingList.add(detail);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}			
		return parkingList;		
	}
	
	/**
	 * Builds one map per station, with keys "Item" for the model and "ItemDistance" for the
	 * formatted distance, then orders the maps with Utils.dataSorting on that string key.
	 */
	private static ArrayList<HashMap<String, Object>> SortUbikeByDistance(
			ArrayList<UBikeModel> ubikeList, Double latitude, Double longitude) {
		
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
					
		for (int i = 0; i < ubikeList.size(); i++) {
			try {
				HashMap<String, Object> hMap = new HashMap<String, Object>();				
				UBikeModel item = ubikeList.get(i);
				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(item.latitude), Double.valueOf(item.longitude));
				
				// A NaN distance is shown as 0 instead of "NaN", so the sort key stays numeric
				// text.
				if (Double.isNaN(totalkm))
					totalkm = 0;
				NumberFormat mFormatter = new DecimalFormat("###.#");
				
				hMap.put("Item", item);
				// DecimalFormat uses the default locale, so the comma is replaced to keep a dot.
				// For example, 12.345 formats as "12.3", or "12,3" in a comma locale, and is
				// stored as "12.3".
				hMap.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				
				list.add(hMap);
			} catch (Exception e) {
			}
		}
		
		Utils.dataSorting(list, "ItemDistance");
		
		return list;
	}
	/**
	 * Same map-building and sorting as SortUbikeByDistance, applied to parking lots.
	 */
	private static ArrayList<HashMap<String, Object>> SortParkingByDistance(
			ArrayList<ParkingModel> parkingList, Double latitude, Double longitude) {
		
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
					
		for (int i = 0; i < parkingList.size(); i++) {
			try {
				HashMap<String, Object> hMap = new HashMap<String, Object>();				
				ParkingModel item = parkingList.get(i);
				double totalkm = Utils.getDistance(latitude, longitude, Double.valueOf(item.latitude), Double.valueOf(item.longitude));
				
				if (Double.isNaN(totalkm))
					totalkm = 0;
				NumberFormat mFormatter = new DecimalFormat("###.#");
				
				hMap.put("Item", item);
				hMap.put("ItemDistance", mFormatter.format(totalkm).replace(',', '.'));
				
				list.add(hMap);
			} catch (Exception e) {
			}
		}
		
		Utils.dataSorting(list, "ItemDistance");
		
		return list;
	}

}
