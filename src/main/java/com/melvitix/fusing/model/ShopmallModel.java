/*
 * Fetches a product list from a remote JSON service and maps each entry of its "data" array to a
 * ShopmallModel. GetLists calls GetDataFromServer, which returns null on any error, and then
 * parses the text. A failed request gives an empty list.
 */
package com.melvitix.fusing.model;

import android.util.Log;

import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopmallModel implements Serializable {
	public String name;
	public int price;
	public String supply;
	public String url;
	public String cover;
	public String image;



	/**
	 * Sends a "Get" request with json=1 and returns the response as JSON text, or null after
	 * logging if any exception occurs.
	 */
	private static String GetDataFromServer() {
		String result = null;

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("json","1"));
		try {
			JsonDataConnection conn = new JsonDataConnection("http://shopmall.example/Product/all", // web service
					"Get",
					nameValuePairs);

			JSONObject json = conn.ActionJsonDataConnection();
			result = json.toString();
		} catch (Exception e) {
			Log.d("ShopApp", "Get data from server error.");
		}
		return result;
	}

	public static ArrayList<ShopmallModel> GetLists() {
		String json = GetDataFromServer();

		ArrayList<ShopmallModel> list = new ArrayList<ShopmallModel>();
		if (json != null) {
			try {
				JSONObject item = new JSONObject(json);
				if (item != null) {
					JSONArray jArray = item.getJSONArray("data");					
					// A JSONException on any entry ends parsing; the entries added before it stay
					// in the returned list.
					for(int i=0; i<jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						list.add(ConverToObject(json_data));

					}		        
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		return list;
	}

	/**
	 * Every key is required: a missing "Name", "Price", "Url" or "ProductImage" entry makes
	 * getString, getInt or getJSONObject throw JSONException. cover and image come from the nested
	 * ProductImage object.
	 */
	private static ShopmallModel ConverToObject(JSONObject json_data) throws JSONException {
		ShopmallModel detail = new ShopmallModel();

		detail.name = json_data.getString("Name");
		detail.price = json_data.getInt("Price");
		detail.supply = json_data.getString("Name");
		detail.url = json_data.getString("Url");
		detail.cover = json_data.getJSONObject("ProductImage").getString("ImageUrl200x200");
		detail.image = json_data.getJSONObject("ProductImage").getString("OriginalUrl");


		return detail;
	}



}
