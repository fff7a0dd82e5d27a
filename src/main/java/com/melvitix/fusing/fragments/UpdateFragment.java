/*
 * Downloads the app's content tables from the update API, writes them into the local SQLite
 * database, and then records the server's data version in DBVer. onCreate shows the stored version
 * for the current language and, when online, starts StartAsync, which fetches the server version
 * and compares it with the stored one. On a mismatch, or when DBVer has no row, six AsyncTasks run
 * one after another, each started from the previous one's onPostExecute: Scenic, Shop,
 * Accommodation, Categories, NavPoint and NavAreas. Each step fetches through getDataFromServer on
 * a background thread, writes its rows in one transaction on the shared db handle, and updates its
 * own progress bar and label. The fields oldDBVer, newDBVer and updateFailed carry state across
 * the chain.
 */
package com.melvitix.fusing.fragments;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFragment extends BaseActivity {

	/**
	 * Label for the locally stored version, written once in onCreate as "V " plus the stored
	 * value.
	 */
	private TextView visionText;
	/**
	 * One progress bar per step. Each is driven by that step's onProgressUpdate and set to 100 in
	 * its onPostExecute.
	 */
	private ProgressBar scenicProgressBar, shopProgressBar, stayProgressBar, categoryProgressBar, navPointProgressBar, areaProgressBar;
	/**
	 * Status labels, one per step. alertText is shared by all steps and shows the overall state.
	 */
	private TextView scenicText, shopText, stayText, categoryText, navPointText, areaText, alertText;
	/**
	 * Holds the step most recently started. Each onPostExecute replaces it with the next task, and
	 * the last step sets it to null.
	 */
	private AsyncTask<String, String, String> updateThread = null;
	/**
	 * newDBVer comes from the server in StartAsync. oldDBVer is read from DBVer, or set to "" by
	 * startInsertDBVer. endUpdateDBVer uses newDBVer as the value to write and oldDBVer to find
	 * the row to change.
	 */
	private String oldDBVer, newDBVer;
	/**
	 * Set when any step fails to fetch its table, so the new version is not recorded.
	 */
	private volatile boolean updateFailed = false;
	/**
	 * Opened in onCreate and shared by the main thread and every step's doInBackground. The steps
	 * run one at a time, so their writes do not overlap.
	 */
	SQLiteDatabase db;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		this.initToolBar(R.layout.toolbar_style_default, null, "版本更新");
		initDatabase();
		this.setActivityContentView(R.layout.update);
		
		
		//記錄到Firebase
		Bundle params = new Bundle();
		// Logs an analytics event each time this screen is created, with an empty parameter
		// bundle.
		GlobalVariable.mFirebaseAnalytics.logEvent("資料下載", params);

		setViewFill();
		// Must be assigned before the DBVer query below and before any task starts, because all of
		// them read this field.
		db = getDatabase();

		scenicProgressBar = (ProgressBar) findViewById(R.id.scenicProgressBar);
		shopProgressBar = (ProgressBar) findViewById(R.id.shopProgressBar);
		stayProgressBar = (ProgressBar) findViewById(R.id.stayProgressBar);
		categoryProgressBar = (ProgressBar) findViewById(R.id.categoryProgressBar);
		navPointProgressBar = (ProgressBar) findViewById(R.id.nav_pointProgressBar);
		areaProgressBar = (ProgressBar) findViewById(R.id.areaProgressBar);

		scenicText = (TextView) findViewById(R.id.scenicTextView);
		shopText = (TextView) findViewById(R.id.shopTextView);
		stayText = (TextView) findViewById(R.id.stayTextView);
		navPointText = (TextView) findViewById(R.id.nav_pointTextView);
		categoryText = (TextView) findViewById(R.id.categoryTextView);
		areaText = (TextView) findViewById(R.id.areaTextView);
		alertText = (TextView) findViewById(R.id.alertTextView);
		visionText = (TextView) findViewById(R.id.update_vision);

		
		// Show the current local DB version
		String sql = "SELECT * FROM DBVer";
		// Only the first row of DBVer is read here and in StartAsync; the table is treated as
		// holding a single version row.
		Cursor vision_cursor = db.rawQuery(sql, null);
		int rows_num = vision_cursor.getCount();

		// The version column depends on the UI language: "zh-tw" uses db_ver, any other language
		// uses db_ver_<lang>, for example "en" gives db_ver_en. The same rule appears in
		// endUpdateDBVer, startInsertDBVer and StartAsync and must stay identical in all of them.
		String culName = "";
		if (getString(R.string.language).equals("zh-tw")) {
			culName = "db_ver";
		} else {
			culName = String.format("db_ver_%s", getString(R.string.language));
		}
		
		// With no row, the version label keeps its layout text, and StartAsync later takes the
		// full-import path.
		if (rows_num != 0) {
			vision_cursor.moveToFirst();
			visionText.setText("V " + vision_cursor.getString(vision_cursor.getColumnIndex(culName)));
		}
		vision_cursor.close();


		//Check Internet Connection
		if (Utils.checkInternet(this)) {
			updateThread = new StartAsync();
			updateThread.execute("");
		} else {
			Utils.ShowErrorDialog(this,
					this.getResources().getString(R.string.setting_title),
					this.getResources().getString(R.string.update_network_not_wifi));
		}


	}

	/**
	 * Entry point when a DBVer row already exists. oldDBVer was set by StartAsync before this
	 * runs, and endUpdateDBVer relies on it at the end of the chain.
	 */
	public void startUpdateDBVer() {
		alertText.setVisibility(View.VISIBLE);
		updateThread = new ScenicDataAsync();
		updateThread.execute("");
	}

	/**
	 * Runs an UPDATE on DBVer, setting the language column to newDBVer where it equals oldDBVer.
	 * Example: with language "en", old "12" and new "13", db_ver_en changes from "12" to "13". If
	 * no row holds oldDBVer, nothing changes.
	 */
	public void endUpdateDBVer() {

		ContentValues values = new ContentValues();

		String culName = "";
		if (getString(R.string.language).equals("zh-tw")) {
			culName = "db_ver";
		} else {
			culName = String.format("db_ver_%s", getString(R.string.language));
		}

		values.put(culName, newDBVer);
		String where = String.format("%s = ?", culName);
		// The WHERE value is oldDBVer, so only the row that was compared in StartAsync, or
		// inserted by startInsertDBVer, is changed.
		db.update("DBVer", values, where, new String[] { oldDBVer });
	}

	/**
	 * Used when DBVer has no rows. It inserts an empty version into the current language's
	 * column, which the last step replaces with newDBVer, and then starts the same download chain.
	 */
	public void startInsertDBVer(String newDBVer) {

		String culName = "";
		if (getString(R.string.language).equals("zh-tw")) {
			culName = "db_ver";
		} else {
			culName = String.format("db_ver_%s", getString(R.string.language));
		}

		// Insert DBVer
		ContentValues insertValues = new ContentValues();
		// Storing "" and setting oldDBVer to "" together make endUpdateDBVer's WHERE clause match
		// this new row when the chain finishes.
		insertValues.put(culName, "");
		db.insert("DBVer", null, insertValues);
		oldDBVer = "";

		// Start Update DB Data
		alertText.setVisibility(View.VISIBLE);
		updateThread = new ScenicDataAsync();
		updateThread.execute("");

	}
	
	/**
	 * Sends a GET to apiUpdateUrl + "db-version" with no parameters and returns the whole response
	 * object. It returns null when the connection gives null or throws. StartAsync reads its
	 * "db_ver" field.
	 */
	public JSONObject getDBVerFromServer() {

		JSONObject verJsonData = null;

		try {
			JsonDataConnection connection = new JsonDataConnection(GlobalVariable.apiUpdateUrl + "db-version", "Get", null);

			JSONObject jsonObject = connection.ActionJsonDataConnection();
			if (jsonObject != null) {
				verJsonData = jsonObject;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return verJsonData;
	}

	/**
	 * Called from each step's doInBackground, so it runs off the main thread. method is the path
	 * appended to apiUpdateUrl, and tableName chooses the query parameters. Returns the response's
	 * "data" array, or null after marking the update as failed.
	 */
	public JSONArray getDataFromServer(String method, final String tableName, final TextView textView, final int ErrorStringID) {

		JSONArray JsonData = null;
		
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			// Parameter rules: NavAreas sends only lang; NavPoint sends lang and a fixed date;
			// Categories sends nothing; every other table sends a date from
			// Utils.getLastUpdateTime for that table and language, plus lang.
			if (tableName.equals("NavAreas")) {
				nameValuePairs.add(new BasicNameValuePair("lang", getString(R.string.language)));
			} else if (tableName.equals("NavPoint")) {
				nameValuePairs.add(new BasicNameValuePair("lang", getString(R.string.language)));
				// NavPoint always asks with this fixed date rather than a stored one, which
				// matches its step clearing and refilling the whole table.
				nameValuePairs.add(new BasicNameValuePair("date", "2016-01-01"));
			} else if (tableName.equals("Categories")) {
				// Categories 不帶參數
			} else {
				// Scenic, Shop and Accommodation take this branch. Their steps merge rows by
				// data_id instead of clearing the table, so a response holding only some rows
				// leaves the others in place.
				nameValuePairs.add(new BasicNameValuePair("date", Utils.getLastUpdateTime(this, tableName, getString(R.string.language))));
				nameValuePairs.add(new BasicNameValuePair("lang", getString(R.string.language)));
			}

			JsonDataConnection connection = new JsonDataConnection(GlobalVariable.apiUpdateUrl + method, "Get", nameValuePairs);

			JSONObject jsonObject = connection.ActionJsonDataConnection();
			if (jsonObject != null) {
				// getJSONArray throws when "data" is missing or is not an array. The catch below
				// then leaves JsonData null, and the call counts as a failure.
				JsonData = jsonObject.getJSONArray("data");
			}

		} catch (Exception e) {
			// JsonData stays null and the failure is reported below.
		}

		// An empty "data" array is not null, so it is not treated as a failure. The calling step
		// then writes nothing.
		if (JsonData == null) {
			// A request that yields nothing or throws is reported to the UI through runOnUiThread,
			// because this runs on the background thread of doInBackground and views may only be
			// changed on the main thread.
			updateFailed = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null label skips the message, but updateFailed is still set.
					if (textView != null) {
						textView.setText(getResources().getString(ErrorStringID));
					}
				}
			});
		}
		
		return JsonData;
	}

	/**
	 * First step of the chain. Merges the scenic list into Scenic by data_id and replaces each
	 * row's categories, Scenic images and Tripadvisor entry, then starts ShopDataAsync from
	 * onPostExecute.
	 */
	class ScenicDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			scenicText.setText(getResources().getString(R.string.update_scenic_now));
			
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Progress is passed as a string and parsed back here, on the main thread.
			scenicProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			// A failure here is already recorded in updateFailed. onPostExecute still runs and the
			// chain goes on; only the final version write is skipped.
			JSONArray scenicJsonData = getDataFromServer("scenic", "Scenic", scenicText, R.string.update_scenic_error);

			if (scenicJsonData != null) {

				// An empty list opens no transaction and leaves Scenic and its child tables
				// untouched.
				if (scenicJsonData.length() != 0) {

					// All rows of this step are written in one transaction on the shared handle,
					// which is committed after the loop.
					db.beginTransaction();

					for (int i = 0; i < scenicJsonData.length(); i++) {
						
						// Integer percent of rows started so far. Example: 4 rows publish 0, 25,
						// 50 and 75; onPostExecute then sets 100.
						publishProgress(String.valueOf(i * 100 / scenicJsonData.length()));

						// A JSONException from any missing or mistyped field ends work on this row
						// only. Statements already run for it stay in the transaction, and the
						// loop moves to the next row.
						try {
							JSONObject row = scenicJsonData.getJSONObject(i);

							ContentValues insertValues = new ContentValues();
							insertValues.put("data_id", row.getInt("data_id"));
							insertValues.put("status", row.getString("status"));
							insertValues.put("language", row.getString("language"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("open_status", row.getString("open_status"));
							insertValues.put("latitude", row.getString("latitude"));
							insertValues.put("longitude", row.getString("longitude"));
							insertValues.put("intro", row.getString("intro"));
							insertValues.put("open_time", row.getString("open_time"));
							insertValues.put("tel", row.getString("tel"));
							insertValues.put("fax", row.getString("fax"));
							insertValues.put("email", row.getString("email"));
							insertValues.put("management", row.getString("management"));
							insertValues.put("contact", row.getString("contact"));
							insertValues.put("months", row.getString("months"));
							insertValues.put("ticket", row.getString("ticket"));
							insertValues.put("official_site", row.getString("official_site"));
							insertValues.put("remind", row.getString("remind"));
							insertValues.put("driving", row.getString("driving"));
							insertValues.put("transport", row.getString("transport"));
							insertValues.put("traffic_other", row.getString("traffic_other"));
							insertValues.put("parking", row.getString("parking"));
							insertValues.put("county", row.getString("county"));
							insertValues.put("town", row.getString("town"));
							insertValues.put("address", row.getString("address"));
							insertValues.put("zipcode", row.getString("zipcode"));
							insertValues.put("date_modified", row.getString("date_modified"));
							insertValues.put("hits", row.getInt("hits"));
							insertValues.put("film", row.getString("film"));
							insertValues.put("audio", row.getString("audio"));

							// Existence check by data_id. A new id is inserted; a known id has all
							// the listed columns overwritten.
							Cursor cursor = db.rawQuery(String.format("Select * from Scenic where data_id = %d", row.getInt("data_id")), null);
							if (cursor.getCount() == 0)
								db.insert("Scenic", null, insertValues);
							else
								db.update("Scenic", insertValues, "data_id=?", new String[] { String.valueOf(row.getInt("data_id")) });
							cursor.close();

							// getJSONArray throws if "categories" is absent, which also skips the
							// images and Tripadvisor parts of this row. An empty array keeps the
							// row's existing category links.
							JSONArray categories = row.getJSONArray("categories");
							if (categories.length() != 0) {

								// Delete-then-insert makes the stored links equal to the server's
								// list for this data_id.
								db.execSQL(String.format("delete from Scenic_Category where data_id = %d", row.getInt("data_id")));

								for (int j = 0; j < categories.length(); j++) {
									JSONObject category = categories.getJSONObject(j);
									ContentValues insertCategories = new ContentValues();
									insertCategories.put("category_id", category.getInt("category_id"));
									insertCategories.put("data_id", category.getInt("data_id"));

									db.insert("Scenic_Category", null, insertCategories);
								}

							}

							JSONArray images = row.getJSONArray("images");
							if (images.length() != 0) {

								// Images is shared by several tables, so rows are scoped by
								// table_name as well as data_id. LIKE without wildcards matches
								// the name exactly, ignoring ASCII case.
								db.execSQL(String.format("delete from Images where data_id = %d AND table_name like 'Scenic'", row.getInt("data_id")));
								
								for (int j = 0; j < images.length(); j++) {
									JSONObject image = (JSONObject) images.get(j);
									ContentValues insertImage = new ContentValues();
									insertImage.put("img_id", image.getInt("img_id"));
									insertImage.put("data_id", image.getInt("data_id"));
									insertImage.put("table_name", image.getString("table_name"));
									insertImage.put("key", image.getString("key"));
									insertImage.put("value", image.getString("value"));

									db.insert("Images", null, insertImage);
								}

							}

							// getJSONObject throws JSONException when "tripadvisor" is missing or
							// not an object, so that case ends in the catch for this row rather
							// than reaching the test below.
							JSONObject tripadvisor = row.getJSONObject("tripadvisor");
							if (tripadvisor != null) {

								// Keeps a single Tripadvisor row per scenic item by removing the
								// old one before inserting.
								db.execSQL(String.format("delete from Tripadvisor where data_id = %d AND table_name like 'Scenic'", row.getInt("data_id")));
								
								ContentValues insertTripadvisor = new ContentValues();
								insertTripadvisor.put("rating_image_url", tripadvisor.getString("rating_image_url"));
								insertTripadvisor.put("web_url", tripadvisor.getString("web_url"));
								insertTripadvisor.put("booking_url", tripadvisor.getString("booking_url"));
								insertTripadvisor.put("rating", tripadvisor.getString("rating"));
								insertTripadvisor.put("num_reviews", tripadvisor.getInt("num_reviews"));
								insertTripadvisor.put("data_id", tripadvisor.getInt("data_id"));
								insertTripadvisor.put("table_name", tripadvisor.getString("table_name"));

								db.insert("Tripadvisor", null, insertTripadvisor);
							}

						} catch (JSONException e) {
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			// The loop's last published value is below 100, so the bar is completed here.
			scenicProgressBar.setProgress(100);
			scenicText.setText(getResources().getString(R.string.update_scenic_finish));
			
			// Starts the next step on the main thread, so the steps never run at the same time.
			updateThread = new ShopDataAsync();
			updateThread.execute("");

		}
	}

	/**
	 * Second step. Same merge as the scenic step, but against Shop, Shop_Category and the
	 * Shop-scoped Images and Tripadvisor rows, with more contact and social columns; it then
	 * starts StayDataAsync.
	 */
	class ShopDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			shopText.setText(getResources().getString(R.string.update_shop_now));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			shopProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Path "shop"; the table name "Shop" selects the date-plus-lang parameters.
			JSONArray shopJsonData = getDataFromServer("shop", "Shop", shopText, R.string.update_shop_error);

			if (shopJsonData != null) {

				if (shopJsonData.length() != 0) {

					db.beginTransaction();

					for (int i = 0; i < shopJsonData.length(); i++) {

						publishProgress(String.valueOf(i * 100 / shopJsonData.length()));

						try {
							JSONObject row = shopJsonData.getJSONObject(i);

							ContentValues insertValues = new ContentValues();
							insertValues.put("data_id", row.getInt("data_id"));
							insertValues.put("status", row.getString("status"));
							insertValues.put("language", row.getString("language"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("latitude", row.getString("latitude"));
							insertValues.put("longitude", row.getString("longitude"));
							insertValues.put("intro", row.getString("intro"));
							insertValues.put("open_time", row.getString("open_time"));
							insertValues.put("tel", row.getString("tel"));
							insertValues.put("tel_second", row.getString("tel_second"));
							insertValues.put("fax", row.getString("fax"));
							insertValues.put("fax_second", row.getString("fax_second"));
							insertValues.put("email", row.getString("email"));
							insertValues.put("email_second", row.getString("email_second"));
							insertValues.put("charge", row.getString("charge"));
							insertValues.put("min_rate", row.getString("min_rate"));
							insertValues.put("max_rate", row.getString("max_rate"));
							insertValues.put("county", row.getString("county"));
							insertValues.put("reservation_url", row.getString("reservation_url"));
							insertValues.put("town", row.getString("town"));
							insertValues.put("address", row.getString("address"));
							insertValues.put("zipcode", row.getString("zipcode"));
							insertValues.put("ticket", row.getString("ticket"));
							insertValues.put("remind", row.getString("remind"));
							insertValues.put("driving", row.getString("driving"));
							insertValues.put("transport", row.getString("transport"));
							insertValues.put("traffic_other", row.getString("traffic_other"));
							insertValues.put("parking", row.getString("parking"));
							insertValues.put("official_site", row.getString("official_site"));
							insertValues.put("facebook", row.getString("facebook"));
							insertValues.put("google_plus", row.getString("google_plus"));
							insertValues.put("twitter", row.getString("twitter"));
							insertValues.put("date_modified", row.getString("date_modified"));
							insertValues.put("hits", row.getInt("hits"));
							insertValues.put("film", row.getString("film"));
							// The JSON boolean is stored as 1 or 0.
							insertValues.put("support_pay", row.getBoolean("support_pay") ? 1 : 0);

							// Same upsert rule as Scenic: insert for an unknown data_id, full
							// column update for a known one.
							Cursor cursor = db.rawQuery(String.format("Select * from Shop where data_id = %d", row.getInt("data_id")), null);
							if (cursor.getCount() == 0)
								db.insert("Shop", null, insertValues);
							else
								db.update("Shop", insertValues, "data_id=?", new String[] { String.valueOf(row.getInt("data_id")) });
							cursor.close();

							JSONArray categories = row.getJSONArray("categories");
							if (categories.length() != 0) {

								db.execSQL(String.format("delete from Shop_Category where data_id = %d", row.getInt("data_id")));

								for (int j = 0; j < categories.length(); j++) {
									JSONObject category = categories.getJSONObject(j);
									ContentValues insertCategories = new ContentValues();
									insertCategories.put("category_id", category.getInt("category_id"));
									insertCategories.put("data_id", category.getInt("data_id"));

									db.insert("Shop_Category", null, insertCategories);
								}

							}

							JSONArray images = row.getJSONArray("images");
							if (images.length() != 0) {

								// Only Images rows tagged Shop are removed, so images of other
								// tables with the same data_id survive.
								db.execSQL(String.format("delete from Images where data_id = %d AND table_name like 'Shop'", row.getInt("data_id")));

								for (int j = 0; j < images.length(); j++) {
									JSONObject image = (JSONObject) images.get(j);
									ContentValues insertImage = new ContentValues();
									insertImage.put("img_id", image.getInt("img_id"));
									insertImage.put("data_id", image.getInt("data_id"));
									insertImage.put("table_name", image.getString("table_name"));
									insertImage.put("key", image.getString("key"));
									insertImage.put("value", image.getString("value"));

									db.insert("Images", null, insertImage);
								}

							}

							JSONObject tripadvisor = row.getJSONObject("tripadvisor");
							if (tripadvisor != null) {

								db.execSQL(String.format("delete from Tripadvisor where data_id = %d AND table_name like 'Shop'", row.getInt("data_id")));

								ContentValues insertTripadvisor = new ContentValues();
								insertTripadvisor.put("rating_image_url", tripadvisor.getString("rating_image_url"));
								insertTripadvisor.put("web_url", tripadvisor.getString("web_url"));
								insertTripadvisor.put("booking_url", tripadvisor.getString("booking_url"));
								insertTripadvisor.put("rating", tripadvisor.getString("rating"));
								insertTripadvisor.put("num_reviews", tripadvisor.getInt("num_reviews"));
								insertTripadvisor.put("data_id", tripadvisor.getInt("data_id"));
								insertTripadvisor.put("table_name", tripadvisor.getString("table_name"));

								db.insert("Tripadvisor", null, insertTripadvisor);
							}

						} catch (JSONException e) {
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			
			// Runs even when the fetch failed, so the chain always moves on to the next step.
			shopProgressBar.setProgress(100);
			shopText.setText(getResources().getString(R.string.update_shop_finish));

			updateThread = new StayDataAsync();
			updateThread.execute("");

		}
	}

	/**
	 * Third step. Fetches the "accommodation" path and merges it into Accommodation,
	 * Accommodation_Category and the Accommodation-scoped Images and Tripadvisor rows, then starts
	 * CategoryDataAsync.
	 */
	class StayDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			stayText.setText(getResources().getString(R.string.update_stay_now));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			stayProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			// The label and error text use the stay resources, but the API path and table are
			// "accommodation" and "Accommodation".
			JSONArray stayJsonData = getDataFromServer("accommodation", "Accommodation", stayText, R.string.update_stay_error);

			if (stayJsonData != null) {

				if (stayJsonData.length() != 0) {

					db.beginTransaction();

					for (int i = 0; i < stayJsonData.length(); i++) {

						publishProgress(String.valueOf(i * 100 / stayJsonData.length()));

						try {
							JSONObject row = stayJsonData.getJSONObject(i);

							ContentValues insertValues = new ContentValues();
							insertValues.put("data_id", row.getInt("data_id"));
							insertValues.put("status", row.getString("status"));
							insertValues.put("language", row.getString("language"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("latitude", row.getString("latitude"));
							insertValues.put("longitude", row.getString("longitude"));
							insertValues.put("intro", row.getString("intro"));
							insertValues.put("open_time", row.getString("open_time"));
							insertValues.put("tel", row.getString("tel"));
							insertValues.put("tel_second", row.getString("tel_second"));
							insertValues.put("fax", row.getString("fax"));
							insertValues.put("fax_second", row.getString("fax_second"));
							insertValues.put("email", row.getString("email"));
							insertValues.put("email_second", row.getString("email_second"));
							insertValues.put("charge", row.getString("charge"));
							insertValues.put("min_rate", row.getString("min_rate"));
							insertValues.put("max_rate", row.getString("max_rate"));
							insertValues.put("county", row.getString("county"));
							insertValues.put("town", row.getString("town"));
							insertValues.put("address", row.getString("address"));
							insertValues.put("zipcode", row.getString("zipcode"));
							insertValues.put("ticket", row.getString("ticket"));
							insertValues.put("remind", row.getString("remind"));
							insertValues.put("driving", row.getString("driving"));
							insertValues.put("transport", row.getString("transport"));
							insertValues.put("traffic_other", row.getString("traffic_other"));
							insertValues.put("parking", row.getString("parking"));
							insertValues.put("official_site", row.getString("official_site"));
							insertValues.put("facebook", row.getString("facebook"));
							insertValues.put("google_plus", row.getString("google_plus"));
							insertValues.put("twitter", row.getString("twitter"));
							insertValues.put("date_modified", row.getString("date_modified"));
							insertValues.put("hits", row.getInt("hits"));
							insertValues.put("film", row.getString("film"));

							// Upsert by data_id, as in the other content steps.
							Cursor cursor = db.rawQuery(String.format("Select * from Accommodation where data_id = %d", row.getInt("data_id")), null);
							if (cursor.getCount() == 0)
								db.insert("Accommodation", null, insertValues);
							else
								db.update("Accommodation", insertValues, "data_id=?", new String[] { String.valueOf(row.getInt("data_id")) });
							cursor.close();

							JSONArray categories = row.getJSONArray("categories");
							if (categories.length() != 0) {

								db.execSQL(String.format("delete from Accommodation_Category where data_id = %d", row.getInt("data_id")));

								for (int j = 0; j < categories.length(); j++) {
									JSONObject category = categories.getJSONObject(j);
									ContentValues insertCategories = new ContentValues();
									insertCategories.put("category_id", category.getInt("category_id"));
									insertCategories.put("data_id", category.getInt("data_id"));

									db.insert("Accommodation_Category", null, insertCategories);
								}

							}

							JSONArray images = row.getJSONArray("images");
							if (images.length() != 0) {

								// The table_name filter keeps this delete from touching Scenic or
								// Shop images with the same data_id.
								db.execSQL(String.format("delete from Images where data_id = %d AND table_name like 'Accommodation'", row.getInt("data_id")));

								for (int j = 0; j < images.length(); j++) {
									JSONObject image = (JSONObject) images.get(j);
									ContentValues insertImage = new ContentValues();
									insertImage.put("img_id", image.getInt("img_id"));
									insertImage.put("data_id", image.getInt("data_id"));
									insertImage.put("table_name", image.getString("table_name"));
									insertImage.put("key", image.getString("key"));
									insertImage.put("value", image.getString("value"));

									db.insert("Images", null, insertImage);
								}

							}

							JSONObject tripadvisor = row.getJSONObject("tripadvisor");
							if (tripadvisor != null) {

								db.execSQL(String.format("delete from Tripadvisor where data_id = %d AND table_name like 'Accommodation'", row.getInt("data_id")));

								ContentValues insertTripadvisor = new ContentValues();
								insertTripadvisor.put("rating_image_url", tripadvisor.getString("rating_image_url"));
								insertTripadvisor.put("web_url", tripadvisor.getString("web_url"));
								insertTripadvisor.put("booking_url", tripadvisor.getString("booking_url"));
								insertTripadvisor.put("rating", tripadvisor.getString("rating"));
								insertTripadvisor.put("num_reviews", tripadvisor.getInt("num_reviews"));
								insertTripadvisor.put("data_id", tripadvisor.getInt("data_id"));
								insertTripadvisor.put("table_name", tripadvisor.getString("table_name"));

								db.insert("Tripadvisor", null, insertTripadvisor);
							}

						} catch (JSONException e) {
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			stayProgressBar.setProgress(100);
			stayText.setText(getResources().getString(R.string.update_stay_finish));

			// Next comes Categories, which replaces its table fully instead of merging.
			updateThread = new CategoryDataAsync();
			updateThread.execute("");

		}
	}

	/**
	 * Fourth step. Replaces the Categories table with the server's full list, then starts
	 * NavPointDataAsync.
	 */
	class CategoryDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			categoryText.setText(getResources().getString(R.string.update_category_now));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			categoryProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			/*Categories需全部更新*/
			JSONArray categoryJsonData = getDataFromServer("categories", "Categories", categoryText, R.string.update_category_error);

			// A failed fetch or empty list skips the delete below, so the old categories stay.
			if (categoryJsonData != null) {

				if (categoryJsonData.length() != 0) {

					// This delete runs before beginTransaction, so it is not part of the insert
					// batch that follows.
					db.execSQL("delete from Categories"); //更新前清空資料

					db.beginTransaction();

					for (int i = 0; i < categoryJsonData.length(); i++) {

						publishProgress(String.valueOf(i * 100 / categoryJsonData.length()));

						try {
							JSONObject row = categoryJsonData.getJSONObject(i);

							ContentValues insertValues = new ContentValues();
							insertValues.put("category_id", row.getInt("category_id"));
							insertValues.put("status", row.getInt("status"));
							insertValues.put("table_name", row.getString("table_name"));
							insertValues.put("group_name", row.getString("group_name"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("name_en", row.getString("name_en"));
							insertValues.put("name_ja", row.getString("name_ja"));
							insertValues.put("name_ko", row.getString("name_ko"));
							insertValues.put("name_es", row.getString("name_es"));
							insertValues.put("name_id", row.getString("name_id"));
							insertValues.put("priority", row.getInt("priority"));
							insertValues.put("icon_url", row.getString("icon_url"));

							// A plain insert is enough because the table was emptied just above. A
							// row whose fields fail to parse is simply absent afterwards.
							db.insert("Categories", null, insertValues);

						} catch (JSONException e) {
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			categoryProgressBar.setProgress(100);
			categoryText.setText(getResources().getString(R.string.update_category_finish));

			// Starts NavPointDataAsync regardless of this step's outcome.
			updateThread = new NavPointDataAsync();
			updateThread.execute("");

		}
	}

	/**
	 * Fifth step. Replaces the NavPoint table with the server's list, requested with lang and the
	 * fixed date, then starts AreaDataAsync.
	 */
	class NavPointDataAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			navPointText.setText(getResources().getString(R.string.update_nav_point_now));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			navPointProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Path "gpslocations"; the table name "NavPoint" selects the lang-plus-fixed-date
			// parameters.
			JSONArray navPointJsonData = getDataFromServer("gpslocations", "NavPoint", navPointText, R.string.update_nav_point_error);

			if (navPointJsonData != null) {

				if (navPointJsonData.length() != 0) {

					// As with Categories, the table is cleared only when a non-empty list arrived,
					// and the clear runs outside the transaction.
					db.execSQL("delete from NavPoint"); //更新前清空資料

					db.beginTransaction();

					for (int i = 0; i < navPointJsonData.length(); i++) {

						publishProgress(String.valueOf(i * 100 / navPointJsonData.length()));

						try {
							JSONObject row = navPointJsonData.getJSONObject(i);

							ContentValues insertValues = new ContentValues();
							insertValues.put("gps_id", row.getInt("gps_id"));
							insertValues.put("content_id", row.getInt("content_id"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("description", row.getString("description"));
							insertValues.put("coordinate_nlat", row.getDouble("coordinate_nlat"));
							insertValues.put("coordinate_elong", row.getDouble("coordinate_elong"));
							insertValues.put("status", row.getInt("status"));
							insertValues.put("trigger_interval", row.getInt("trigger_interval"));
							insertValues.put("trigger_radius", row.getInt("trigger_radius"));
							insertValues.put("trigger_exp", row.getInt("trigger_exp"));
							insertValues.put("type", row.getInt("type"));
							// Passed as a Boolean; SQLite stores it as an integer.
							insertValues.put("is_beacon", row.getBoolean("is_beacon"));
							insertValues.put("major", row.getInt("major"));
							insertValues.put("minor", row.getInt("minor"));
							insertValues.put("identifier", row.getString("identifier"));

							// Insert only, since the table was cleared above.
							db.insert("NavPoint", null, insertValues);

						} catch (JSONException e) {
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			navPointProgressBar.setProgress(100);
			navPointText.setText(getResources().getString(R.string.update_nav_point_finish));

			// Last hand-off; AreaDataAsync finishes the chain and decides whether the version is
			// written.
			updateThread = new AreaDataAsync();
			updateThread.execute("");

		}
	}

	/**
	 * Final step. Replaces NavAreas and, for each area, its links, images, films, introductions
	 * and attraction links; beacons and navigation points are merged by id. Its onPostExecute ends
	 * the chain and may record the new version.
	 */
	class AreaDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_now_dont_exit));
			areaText.setText(getResources().getString(R.string.update_area_now));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			areaProgressBar.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected String doInBackground(String... arg0) {

			// The table name "NavAreas" selects the lang-only parameters.
			JSONArray areaJsonData = getDataFromServer("NavAreas", "NavAreas", areaText, R.string.update_area_error);

			if (areaJsonData != null) {

				if (areaJsonData.length() != 0) {

					// Only NavAreas itself is cleared. The child tables are handled per area
					// below, and some of them are merged rather than cleared.
					db.execSQL("delete from NavAreas"); //更新前清空資料

					db.beginTransaction();

					for (int i = 0; i < areaJsonData.length(); i++) {

						publishProgress(String.valueOf(i * 100 / areaJsonData.length()));

						try {
							JSONObject row = areaJsonData.getJSONObject(i);

							// The area row is only built here; it is inserted at the end of the
							// try block, after all its child rows.
							ContentValues insertValues = new ContentValues();
							insertValues.put("area_id", row.getInt("area_id"));
							insertValues.put("status", row.getInt("status"));
							insertValues.put("lang", row.getString("lang"));
							insertValues.put("name", row.getString("name"));
							insertValues.put("summary", row.getString("summary"));
							insertValues.put("coordinate_nlat", row.getDouble("coordinate_nlat"));
							insertValues.put("coordinate_elong", row.getDouble("coordinate_elong"));
							
							//schematic_diagram圖
							JSONArray schematic_diagram = row.getJSONArray("schematic_diagram");
							// Only the entry whose key is "original" is kept. If several match,
							// the last one wins; if none match, the column is left out of the
							// insert.
							if(schematic_diagram.length() != 0){

								for(int k = 0; k < schematic_diagram.length(); k++){
									JSONObject jsonObject = schematic_diagram.getJSONObject(k);
									if(jsonObject.getString("key").equals("original"))
										insertValues.put("schematic_diagram", jsonObject.getString("value"));
								}//for
								
							}//if
							
							//3D連結
							JSONArray links = row.getJSONArray("stage_3d_url");
							// has_3d_url records whether any link arrived. Link rows for the area
							// are replaced only in the non-empty case.
							if(links.length() != 0){
								
								insertValues.put("has_3d_url", true);
								
								db.execSQL(String.format("delete from Link where data_id = %d AND table_name like 'NavAreas'", row.getInt("area_id")));
								
								for(int j = 0; j < links.length(); j++){
									JSONObject link = (JSONObject) links.get(j);
									ContentValues insertImage = new ContentValues();
									// Link rows take data_id from the area's area_id, and
									// table_name is fixed to "NavAreas".
									insertImage.put("data_id", row.getInt("area_id"));
									insertImage.put("table_name", "NavAreas");
									insertImage.put("key", link.getString("title"));
									insertImage.put("value", link.getString("url"));

									db.insert("Link", null, insertImage);
								}//for
							}
							else{
								insertValues.put("has_3d_url", false);
							}
							
							//景點圖
							JSONArray images = row.getJSONArray("images");
							if (images.length() != 0) {

								// The delete is keyed by area_id, while the inserted rows take
								// data_id and table_name from each image object.
								db.execSQL(String.format("delete from Images where data_id = %d AND table_name like 'NavAreas'", row.getInt("area_id")));
								
								for (int j = 0; j < images.length(); j++) {
									JSONObject image = (JSONObject) images.get(j);
									ContentValues insertImage = new ContentValues();
									insertImage.put("img_id", image.getInt("img_id"));
									insertImage.put("data_id", image.getInt("data_id"));
									insertImage.put("table_name", image.getString("table_name"));
									insertImage.put("key", image.getString("key"));
									insertImage.put("value", image.getString("value"));

									db.insert("Images", null, insertImage);
								}
							}
							
							//影片
							JSONArray films = row.getJSONArray("films");
							if (films.length() != 0) {

								// Films are replaced per area. data_id and table_name come from
								// the area, while type, video_id, title and comment come from each
								// film.
								db.execSQL(String.format("delete from Films where data_id = %d AND table_name like 'NavAreas'", row.getInt("area_id")));
								
								for (int j = 0; j < films.length(); j++) {
									JSONObject film = (JSONObject) films.get(j);
									ContentValues insertFilm = new ContentValues();
									insertFilm.put("film_id", film.getInt("film_id"));
									insertFilm.put("data_id", row.getInt("area_id"));
									insertFilm.put("table_name", "NavAreas");
									insertFilm.put("type", film.getInt("type"));
									insertFilm.put("video_id", film.getString("video_id"));
									insertFilm.put("title", film.getString("title"));
									insertFilm.put("comment", film.getString("comment"));

									db.insert("Films", null, insertFilm);
								}

							}
							
							JSONArray introduction = row.getJSONArray("introduction");
							if(introduction.length() != 0){
								
								// Introductions are replaced per area_id, but only when the server
								// sent at least one.
								db.execSQL(String.format("delete from NavAreas_Introduction where area_id = %d ", row.getInt("area_id")));
								
								for(int j = 0; j < introduction.length(); j++){
									JSONObject intro = introduction.getJSONObject(j);
									ContentValues insertIntro = new ContentValues();
									insertIntro.put("intro_id", intro.getInt("intro_id"));
									insertIntro.put("area_id", row.getInt("area_id"));
									insertIntro.put("lang", intro.getString("lang"));
									insertIntro.put("type", intro.getInt("type"));
									insertIntro.put("status", intro.getInt("status"));
									insertIntro.put("name", intro.getString("name"));
									insertIntro.put("description", intro.getString("description"));
									
									db.insert("NavAreas_Introduction", null, insertIntro);
								}
							}
							
							//beacons
							JSONArray beacons = row.getJSONArray("beacons");
							// Beacons are never deleted here. Each is upserted by beacon_id, so a
							// beacon missing from the response stays in the table.
							if(beacons.length() != 0){
								
								for(int j = 0; j < beacons.length(); j++){
									JSONObject beacon = beacons.getJSONObject(j);
									ContentValues insertBeacon = new ContentValues();
									insertBeacon.put("beacon_id", beacon.getInt("beacon_id"));
									insertBeacon.put("content_id", beacon.getInt("content_id"));
									insertBeacon.put("area_id", row.getInt("area_id"));
									insertBeacon.put("trigger_interval", beacon.getInt("trigger_interval"));
									insertBeacon.put("template_id", beacon.getInt("template_id"));
									insertBeacon.put("status", beacon.getInt("status"));
									insertBeacon.put("major", beacon.getInt("major"));
									insertBeacon.put("minor", beacon.getInt("minor"));
									insertBeacon.put("identifier", beacon.getString("identifier"));
									insertBeacon.put("title", beacon.getString("title"));
									insertBeacon.put("description", beacon.getString("description"));
									insertBeacon.put("summary", beacon.getString("summary"));
									insertBeacon.put("coordinate_nlat", beacon.getDouble("coordinate_nlat"));
									insertBeacon.put("coordinate_elong", beacon.getDouble("coordinate_elong"));
									
									// Existence check by beacon_id: insert when absent, overwrite
									// when present.
									Cursor cursor = db.rawQuery(String.format("Select * from Beacon where beacon_id = %d", beacon.getInt("beacon_id")), null);
									if (cursor.getCount() == 0)
										db.insert("Beacon", null, insertBeacon);
									else
										db.update("Beacon", insertBeacon, "beacon_id=?", new String[]{ String.valueOf(beacon.getInt("beacon_id")) });
									
									cursor.close();
								}
							}
							
							//attractions
							JSONArray attractions = row.getJSONArray("attractions");
							if(attractions.length() != 0){
								
								// Area-to-attraction links are rebuilt for this area;
								// attraction_id is stored in the scenic_id column.
								db.execSQL(String.format("delete from NavAreas_Scenic where area_id = %d ", row.getInt("area_id")));
								
								for(int j = 0; j < attractions.length(); j++){
									JSONObject attraction = attractions.getJSONObject(j);
									ContentValues insertAttraction = new ContentValues();
									insertAttraction.put("area_id", row.getInt("area_id"));
									insertAttraction.put("scenic_id", attraction.getInt("attraction_id"));
									db.insert("NavAreas_Scenic", null, insertAttraction);
									
									JSONArray locations = attraction.getJSONArray("locations");
									if(locations.length() != 0){
										
										for(int k = 0; k < locations.length(); k++){
											JSONObject location = locations.getJSONObject(k);
											ContentValues insertLocation = new ContentValues();
											insertLocation.put("gps_id", location.getInt("gps_id"));
											insertLocation.put("content_id", location.getInt("content_id"));
											insertLocation.put("status", location.getInt("status"));
											insertLocation.put("name", location.getString("name"));
											insertLocation.put("template_id", location.getInt("template_id"));
											insertLocation.put("summary", location.getString("summary"));
											insertLocation.put("latitude", location.getDouble("coordinate_nlat"));
											insertLocation.put("longitude", location.getDouble("coordinate_elong"));
											insertLocation.put("scenic_id", attraction.getInt("attraction_id"));
											
											// Navigation points are upserted by gps_id and are not
											// cleared first, so points no longer sent remain.
											Cursor cursor = db.rawQuery(String.format("Select * from NavAreas_Scenic_Navigation where gps_id = %d", location.getInt("gps_id")), null);
											if(cursor.getCount() == 0)
												db.insert("NavAreas_Scenic_Navigation", null, insertLocation);
											else
												db.update("NavAreas_Scenic_Navigation", insertLocation, "gps_id=?", new String[]{ String.valueOf(location.getInt("gps_id")) });
											
											cursor.close();
										}
									}
								}
							}
							
							// Inserted last, so a JSONException anywhere above leaves this area
							// out of NavAreas, while child rows already written for it stay.
							db.insert("NavAreas", null, insertValues);

						} catch (JSONException e) {
							// Only the message is printed; the loop continues with the next area.
							System.out.println(e.getMessage());
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			// Sets the final bar and labels on the main thread, even if one or more steps failed.
			areaProgressBar.setProgress(100);
			areaText.setText(getResources().getString(R.string.update_area_finish));
			alertText.setText(getResources().getString(R.string.update_all_finish));
			
			// Cleared as soon as the chain reaches its end, before and independent of the
			// updateFailed check.
			GlobalVariable.noUpdate = false;
			
			// Drops the reference to the finished chain; no further step is started.
			updateThread = null;

			// The version is written only after every step has run and none failed. Otherwise, or
			// if the app exits earlier, the old version remains and the next run offers the update again.
			if (!updateFailed) {
				endUpdateDBVer();
			}

		}
	}
	
	/**
	 * Version check started from onCreate. It fetches the server's version in the background, then
	 * on the main thread chooses between an update, a full import or a "no update needed" message.
	 */
	class StartAsync extends AsyncTask<String, String, String> {

		/**
		 * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
		 * result visible to onPostExecute.
		 */
		private JSONObject verJsonData;
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			alertText.setText(getResources().getString(R.string.update_ready));
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// A null result means the request failed or returned nothing, and onPostExecute shows
			// the network error dialog.
			verJsonData = getDBVerFromServer();

			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			// Makes sure a DBVer table exists before it is read below. An existing table is left
			// as it is.
			String CREATE_MSG_TABLE = "create table if not exists DBVer (db_ver TEXT);";
			db.execSQL(CREATE_MSG_TABLE);
			
			Cursor cursor = null;

			try {

				if (verJsonData != null) {

					// isNull is true for a missing key as well as a JSON null; both cases end
					// silently, with no message.
					if (!verJsonData.isNull("db_ver")) {

						newDBVer = verJsonData.getString("db_ver");
						// A blank version string also ends here without any message or download.
						if (newDBVer.trim().length() != 0) {

							// Read the local DB version
							String sql = "SELECT * FROM DBVer";
							cursor = db.rawQuery(sql, null);
							int rows_num = cursor.getCount();
							// Only when a stored row exists is a comparison possible; the else
							// branch handles a first-time import.
							if (rows_num != 0) {

								cursor.moveToFirst();

								String culName = "";
								if (getString(R.string.language).equals("zh-tw")) {
									culName = "db_ver";
								} else {
									culName = String.format("db_ver_%s", getString(R.string.language));
								}

								// Stored in the field so endUpdateDBVer can find this row later.
								oldDBVer = cursor.getString(cursor.getColumnIndex(culName));

								// Plain string inequality decides: "12" against "13" offers an
								// update, and the same value only shows the toast.
								if (!newDBVer.equals(oldDBVer)) {
									// UPDATE

									AlertDialog.Builder builder = null;
									// The custom dialog style is applied from API level 23 in this
									// branch.
									if (android.os.Build.VERSION.SDK_INT >= 23) {
										builder = new AlertDialog.Builder(UpdateFragment.this, R.style.AlertDialogCustom);
									} else {
										builder = new AlertDialog.Builder(UpdateFragment.this);
									}
									builder.setTitle(getResources().getString(R.string.setting_title));
									builder.setMessage(getResources().getString(
											R.string.update_have_new_ver));
									builder.setPositiveButton(getResources()
											.getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {

													// Confirming starts the chain. The negative button
													// does nothing, so the stored version stays and the
													// next visit asks again.
													startUpdateDBVer();

												}
											});
									builder.setNegativeButton(getResources()
											.getString(R.string.cancel),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
												}
											});
									
									// "index" 為 true 時不詢問直接更新
									Intent i = getIntent();
									boolean alertShow = i.getBooleanExtra("index", false);

									if (!alertShow) {
										builder.show();
									} else {
										// UPDATE
										startUpdateDBVer();
									}

								} else {
									// NOT UPDATE
									Toast toast = Toast.makeText(UpdateFragment.this, R.string.update_is_new_ver, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}

							} else {

								// In this branch the dialog is built but never shown;
								// startInsertDBVer runs at once below. The custom style applies
								// from API level 24 here.
								AlertDialog.Builder builder = null;
								if (android.os.Build.VERSION.SDK_INT >= 24) {
									builder = new AlertDialog.Builder(UpdateFragment.this, R.style.AlertDialogCustom);
								} else {
									builder = new AlertDialog.Builder(UpdateFragment.this);
								}
								builder.setTitle(getResources().getString(R.string.setting_title));
								builder.setMessage(getResources().getString(R.string.update_have_new_ver));
								builder.setPositiveButton(getResources().getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {

												// 完整匯入資料庫 (DBVer無資料)
												startInsertDBVer(newDBVer);

											}
										});
								builder.setNegativeButton(getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
											}
										});

								// 完整匯入資料庫 (DBVer無資料)
								startInsertDBVer(newDBVer);

							}

						}

					}

				} else {
					// Reached when the version request returned nothing; the same dialog as
					// onCreate's offline case is shown, and no step starts.
					Utils.ShowErrorDialog(UpdateFragment.this,
							getResources().getString(R.string.setting_title),
							getResources().getString(R.string.update_network_not_wifi));
				}

			} catch (JSONException e) {
				// getString on the version object can throw; the exception is printed, and no
				// update starts.
				e.printStackTrace();
			} finally {
				// The cursor is only opened in the stored-version branch, so it is closed here
				// when it was opened, on every exit path.
				if (cursor != null)
					cursor.close();
			}

		}
	}

}
