/*
 * Loads a TripAdvisor summary for one place from the app's API, and reads a stored rating from the
 * bundled local database. GetModel fetches the response as a string and parses its "data" object
 * with ConverToObject into the top-level fields, the nested TripType and RatingCount, and a list
 * of Reviews. getRating does not use the network; it queries the Tripadvisor table in Mobile.db
 * through AssetsDatabaseManager. Network and parse failures are reported as a null model, and a
 * missing database row is reported as a rating of -1.
 */
package com.melvitix.fusing.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripAdvisorModel implements Serializable{
	public static class TripType implements Serializable{
		public int business;
		public int couples;
		public int family;
		public int friends;
		public int solo;
	}
	public static class RatingCount implements Serializable{
		public int level1;
		public int level2;
		public int level3;
		public int level4;
		public int level5;
	}
	public static class Reviews implements Serializable{
		/**
		 * The review id is read as a double, not as an int.
		 */
		public double id;
		public String lang;
		public String syslang;
		public String published_date;
		public int rating;
		public String rating_image_url;
		public String url;
		public String trip_type;
		public String travel_date;
		public String text;
		public String title;
		public String user_name;
		public String user_location;
	}
	public String location_id;
	public String lang;
	public String location_name;
	public int num_reviews;
	public String write_review;
	public double rating;
	public String web_url;
	public String rating_image;
	public TripType trip_types;
	public RatingCount review_rating_count;
	public ArrayList<Reviews> reviews; 
	
	public static class OfflineModel implements Serializable{
		public int data_id;
		public String tabel_name;
		public String booking_url;
		public int rating;
		public int num_reviews;
		public String rating_image_url;
	}
	
	/**
	 * The request path is the base apiUrl followed by the language code and "/tripadvisor", with
	 * dataId and type as parameters. It returns null if the connection or serialization throws.
	 */
	private static String GetDataFromServer(int dataId, String type, String lang){
		JsonDataConnection jsonData;
		JSONObject jObject = null;
		String jsonStr = null;
		List<NameValuePair> params;
		params = new ArrayList<NameValuePair>();
	     params.add(new BasicNameValuePair("dataId", String.valueOf(dataId)));
		 params.add(new BasicNameValuePair("type", type));
	     
		try{
			jsonData = new JsonDataConnection(
					GlobalVariable.apiUrl + lang + "/tripadvisor",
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
	 * Returns null when the fetch fails or when any expected key is missing, because the
	 * JSONException is caught and model stays unset.
	 */
	public static TripAdvisorModel GetModel(int dataId, String type, String lang){
		String jsonString = GetDataFromServer(dataId, type, lang);
		TripAdvisorModel model = null;
		JSONObject jData = null;
		if(jsonString != null){
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				if(jsonObj!= null){
					jData = jsonObj.getJSONObject("data");
					model = ConverToObject(jData);					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		
		return model;
		
	}

	/**
	 * All keys are read with strict getters, so one missing field, including any field in a single
	 * review, makes the whole conversion fail.
	 */
	private static TripAdvisorModel ConverToObject(JSONObject data) throws JSONException {
		TripAdvisorModel detail = new TripAdvisorModel();
		detail.location_id = data.getString("location_id");
		detail.lang = data.getString("lang");
		detail.location_name = data.getString("location_name");
		detail.num_reviews = data.getInt("num_reviews");
		detail.write_review = data.getString("write_review");
		detail.rating = data.getDouble("rating");
		detail.web_url = data.getString("web_url");
		detail.rating_image = data.getString("rating_image");
		
		TripType tripType = new TripType();
		JSONObject jTripTypes = data.getJSONObject("trip_types");
		tripType.business = jTripTypes.getInt("business");
		tripType.couples = jTripTypes.getInt("couples");
		tripType.family = jTripTypes.getInt("family");
		tripType.friends = jTripTypes.getInt("friends");
		tripType.solo = jTripTypes.getInt("solo");
		detail.trip_types = tripType;
		
		RatingCount ratingCount = new RatingCount();
		JSONObject jReviewRatingCont = data.getJSONObject("review_rating_count");
		// The rating histogram is keyed by the strings "1" to "5", which are stored in level1 to
		// level5.
		ratingCount.level1 = jReviewRatingCont.getInt("1");
		ratingCount.level2 = jReviewRatingCont.getInt("2");
		ratingCount.level3 = jReviewRatingCont.getInt("3");
		ratingCount.level4 = jReviewRatingCont.getInt("4");
		ratingCount.level5 = jReviewRatingCont.getInt("5");
		detail.review_rating_count = ratingCount;
		
		ArrayList<Reviews> reviewList = new ArrayList<Reviews>();
		JSONArray jReviews = data.getJSONArray("reviews");
		// Reviews keep the server's order, and an empty array gives an empty list rather than
		// null.
		for(int i = 0; i < jReviews.length(); i++){
			Reviews reviews = new Reviews();
			JSONObject jReviewsObj = jReviews.getJSONObject(i);
			reviews.id = jReviewsObj.getDouble("id");
			reviews.lang = jReviewsObj.getString("lang");
			reviews.syslang = jReviewsObj.getString("syslang");
			reviews.published_date = jReviewsObj.getString("published_date");
			reviews.rating = jReviewsObj.getInt("rating");
			reviews.rating_image_url = jReviewsObj.getString("rating_image_url");
			reviews.url = jReviewsObj.getString("url");
			reviews.trip_type = jReviewsObj.getString("trip_type");
			reviews.travel_date = jReviewsObj.getString("travel_date");
			reviews.text = jReviewsObj.getString("text");
			reviews.title = jReviewsObj.getString("title");
			reviews.user_name = jReviewsObj.getString("user_name");
			reviews.user_location = jReviewsObj.getString("user_location");
			
			reviewList.add(reviews);
		}
		
		detail.reviews = reviewList;
		
		return detail;
	}
	
	/**
	 * The data_id and table_name values pick one row. If several rows match, only the first
	 * returned row is used.
	 */
	public static double getRating(int data_id, String table_name){
		SQLiteDatabase db;
		db = AssetsDatabaseManager.getManager().getDatabase("Mobile.db");
		String strSQL;
		strSQL = "Select rating from Tripadvisor where data_id = ? AND table_name = ? ";
		Cursor c = db.rawQuery(strSQL, new String[] { String.valueOf(data_id), String.valueOf(table_name) });
		
		// -1 marks "no stored rating", because it is returned untouched when the cursor is empty.
		double rating = -1;
		try {
			if(c.getCount() > 0){
				c.moveToFirst();
				// The rating is read as a string and parsed, so the stored value must be numeric
				// text.
				rating = Double.valueOf(c.getString(0));
			}
		} finally {
			// The cursor is closed in finally, so it is released even if parsing throws.
			c.close();
		}
		return rating;
	}

	
	
	
}
