/*
 * Fetches news articles from the web API's /news endpoint and maps each item of the reply's data
 * array into a Serializable NewsModel. GetLists and GetGalleryLists differ only in the limit they
 * request and whether a search query is sent. Both get the raw text from GetDataFromServer and
 * convert each item with ConverToObject. A network failure gives an empty list, and a parse error
 * keeps the items read before it.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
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
 * One news article as the API returns it; coordinates stay as strings.
 */
public class NewsModel implements Serializable {
	public int article_id;
	public String lang;
	public String source_url;
	public String title;
	public String description;
	public String comment;
	public String address_zipcode;
	public String address_county;
	public String address_township;
	public String address;
	public String organization;
	public String co_organization;
	public String tel;
	public String fax;
	public String email;
	public String coordinate_nlat;
	public String coordinate_elong;
	public int coordinate_level;
	public boolean outlink;
	public String ticket;
	public String traffic;
	public String parking;
	public String date_posted;
	public String date_begin;
	public String date_end;
	public String start_comment;
	public String images_cover;
	public String poster;
	public int hits;
	public ArrayList<String> images;
	public ArrayList<String> film;
	public RelatedLink related_link;

	/**
	 * Title and url of the first entry in related_links.
	 */
	public static class RelatedLink implements Serializable {
		public String title;
		public String url;
	}

	public static ArrayList<NewsModel> GetLists(Context context, String query) {
		// Requests up to 100 items. query must not be null: GetDataFromServer calls equals on it
		// outside its try block, so a null throws to the caller.
		String json = GetDataFromServer(context, "100", query);
		// The list is created before parsing, so a JSONException partway through returns the
		// articles already added.
		ArrayList<NewsModel> lists = new ArrayList<NewsModel>();
		if (json != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					// The reply must contain a data array; if it is missing, the catch leaves the
					// list empty.
					JSONArray jArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						lists.add(ConverToObject(json_data));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}

	public static ArrayList<NewsModel> GetGalleryLists(Context context) {
		// Asks for 3 items; the empty query means no query parameter is sent.
		String json = GetDataFromServer(context, "3", "");
		ArrayList<NewsModel> lists = new ArrayList<NewsModel>();
		if (json != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					JSONArray jArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						lists.add(ConverToObject(json_data));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}

	private static String GetDataFromServer(Context context, String limit, String query) {
		JsonDataConnection jsonDataConnection;
		JSONObject jsonObject;
		String content = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("limit", limit));
		// An empty query is left out of the request, so the server sees only limit.
		if (!query.equals("")) {
			nameValuePairs.add(new BasicNameValuePair("query", query));
		}

		try {
			// The URL is apiUrl plus the language string resource plus /news. Any exception,
			// including one from a null reply object, is logged and gives null.
			jsonDataConnection = new JsonDataConnection(GlobalVariable.apiUrl + context.getString(R.string.language) + "/news", "Get", nameValuePairs);
			jsonObject = jsonDataConnection.ActionJsonDataConnection();
			content = jsonObject.toString();
		} catch (Exception e1) {
			Log.d("CSII", "Get data from server error.");
		}
		return content;
	}

	private static NewsModel ConverToObject(JSONObject json) throws JSONException {

		NewsModel detail = new NewsModel();
		// Every key read with getInt, getString or getBoolean must be present. Otherwise
		// JSONException ends parsing in the caller's loop, and the later items are dropped.
		detail.article_id = json.getInt("article_id");
		detail.lang = json.getString("lang");
		detail.title = json.getString("title");
		detail.description = json.getString("description");
		detail.address_zipcode = json.getString("address_zipcode");
		detail.address_county = json.getString("address_county");
		detail.address_township = json.getString("address_township");
		detail.address = json.getString("address");
		detail.poster = json.getString("poster");
		detail.organization = json.getString("organization");
		detail.co_organization = json.getString("co_organization");
		detail.tel = json.getString("tel");
		detail.fax = json.getString("fax");
		detail.email = json.getString("email");
		detail.coordinate_nlat = json.getString("coordinate_nlat");
		detail.coordinate_elong = json.getString("coordinate_elong");
		detail.coordinate_level = json.getInt("coordinate_level");
		detail.hits = json.getInt("hits");
		detail.outlink = json.getBoolean("outlink");
		detail.date_posted = json.getString("date_posted");
		detail.date_begin = json.getString("date_begin");
		detail.date_end = json.getString("date_end");
		detail.start_comment = json.getString("start_comment");
		detail.ticket = json.getString("ticket");
		detail.traffic = json.getString("traffic");
		detail.comment = json.getString("comment");
		detail.parking = json.getString("parking");
		detail.images_cover = json.getString("images_cover");
		detail.source_url = json.getString("source_url");
		JSONArray related_link_JsonArray = json.getJSONArray("related_links");
		// Only element 0 of related_links is used; when the array is empty, related_link stays
		// null.
		if (related_link_JsonArray.length() > 0) {
			JSONObject related_link_Json = related_link_JsonArray.getJSONObject(0);
			RelatedLink relatedLink = new RelatedLink();
			relatedLink.title = related_link_Json.getString("title");
			relatedLink.url = related_link_Json.getString("url");
			detail.related_link = relatedLink;
		}
		JSONArray film_JsonArray = json.getJSONArray("film");
		ArrayList<String> filmList = new ArrayList<String>();
		// film and images are arrays of plain strings, copied in order. An empty array gives an
		// empty list, not null.
		if (film_JsonArray.length() > 0) {
			for (int i = 0; i < film_JsonArray.length(); i++) {
				filmList.add(film_JsonArray.getString(i));
			}
		}
		detail.film = filmList;
		JSONArray images_JsonArray = json.getJSONArray("images");
		ArrayList<String> imageList = new ArrayList<String>();
		if (images_JsonArray.length() > 0) {
			for (int i = 0; i < images_JsonArray.length(); i++) {
				imageList.add(images_JsonArray.getString(i));
			}
		}
		detail.images = imageList;

		return detail;
	}

}
