/*
 * A detail screen for one accommodation record, received as a serialized StayModel in the
 * launching intent. onCreate does several things in order: it logs an analytics event, builds the
 * toolbar and database, and records the visit in History. It then fills each info row, hiding rows
 * whose text is too short, syncs the favorite checkbox with the Favorites table and wires buttons
 * to map, phone, browser and nearby-stop screens. TripAdvisor ratings come from the nested
 * AsyncTask, which is started only by the network listener when a connection is reported. The task
 * is cancelled in onStop or when the connection drops.
 */
package com.melvitix.fusing.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.adapter.ImageViewPagerAdapter;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.StayModel;
import com.melvitix.fusing.model.TripAdvisorModel;
import com.melvitix.fusing.navarea.AroundBusStopFragment;
import com.melvitix.fusing.traffic.AroundParkingFragment;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.ExpandableTextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;

/**
 * The network receiver comes from BaseActivity and calls onNetworkConnectionChanged once this
 * instance is registered in onCreate.
 */
public class StayContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
	private TextView title;
	private ExpandableTextView description;
	private ImageView img_map;
	private TextView tel;
	private TextView locationInfo;
	private TextView opentime;
	private TextView ticketInfo;
	private ImageButton btn_phone;
	private ImageButton btn_map;
	private ImageButton btn_website;
	private CheckBox btn_favorite;
	private Button btn_around_bus;
	private Button btn_around_parking;
	private ViewPager imgPager;
	private CirclePageIndicator indicator;

	/**
	 * These bar and count views are looked up by the TripadvisorAsync constructor rather than
	 * initView. Index 1 shows the level5 count and index 5 shows the level1 count.
	 */
	private ImageView tripadvisor_bar1;
	private ImageView tripadvisor_bar2;
	private ImageView tripadvisor_bar3;
	private ImageView tripadvisor_bar4;
	private ImageView tripadvisor_bar5;
	private TextView tripadvisor_num1;
	private TextView tripadvisor_num2;
	private TextView tripadvisor_num3;
	private TextView tripadvisor_num4;
	private TextView tripadvisor_num5;

	/**
	 * Read in onCreate and used by every click listener and by the network callback. It must be
	 * set before the listener is registered.
	 */
	StayModel model;
	private SQLiteDatabase db;
	/**
	 * This holds the most recently started task, so onStop and a lost connection can cancel it.
	 */
	private TripadvisorAsync tripadvisorAsync;

	@Override
	protected void onStop() {
		super.onStop();
		// With cancel(true), onPostExecute is skipped, so no review views are added to a screen
		// that is no longer visible.
		if(tripadvisorAsync != null)
			tripadvisorAsync.cancel(true);
	}

	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		if (!isConnected) {
			// When the connection drops, any pending fetch is cancelled and the whole TripAdvisor
			// block is hidden.
			if(tripadvisorAsync != null)
				tripadvisorAsync.cancel(true);
			LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
			tripadvisor_layout.setVisibility(View.GONE);
		} else {
			// Each time a connection is reported, the block is shown again and a new fetch is
			// started for this record's data_id.
			LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
			tripadvisor_layout.setVisibility(View.VISIBLE);
			if(tripadvisorAsync != null)
				tripadvisorAsync.cancel(true);
			tripadvisorAsync = new TripadvisorAsync(model.data_id);
			tripadvisorAsync.execute("");
		}
	}

	public void initView() {
		title = (TextView) findViewById(R.id.content_title);
		description = (ExpandableTextView) findViewById(R.id.content_description);
		imgPager = (ViewPager) findViewById(R.id.content_image_page);
		indicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
		img_map = (ImageView) findViewById(R.id.content_map);
		tel = (TextView) findViewById(R.id.content_tel);
		locationInfo = (TextView) findViewById(R.id.content_location_info);
		opentime = (TextView) findViewById(R.id.content_opentime);
		ticketInfo = (TextView) findViewById(R.id.content_ticket_info);
		btn_phone = (ImageButton) findViewById(R.id.content_btn_phone);
		btn_website = (ImageButton) findViewById(R.id.content_btn_website);
		btn_map = (ImageButton) findViewById(R.id.content_btn_map);
		btn_favorite = (CheckBox) findViewById(R.id.btn_favorite);
		btn_around_bus = (Button) findViewById(R.id.content_around_bus);
		btn_around_parking = (Button) findViewById(R.id.content_around_parking);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every later step reads fields of this model. The intent must carry a StayModel under the
		// key "model".
		model = (StayModel) getIntent().getSerializableExtra("model");

		Bundle params = new Bundle();
		params.putString("page", model.name);
		GlobalVariable.mFirebaseAnalytics.logEvent("住宿", params);

		// initDatabase has to run before getDatabase, because db is used directly by the History,
		// Favorites and Tripadvisor queries below.
		initToolBar(R.layout.toolbar_style_photo, R.layout.toolbar_content_share_like, model.name);
		initDatabase();
		db = getDatabase();

		// The layout must be inflated before initView and before the network listener is set. Both
		// the view lookups and the callback's findViewById depend on these views existing.
		setActivityContentView(R.layout.stay_content);
		mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

		initView();

		ImageButton share = (ImageButton) findViewById(R.id.btn_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(model.name, String.format("https://travel.city.example/zh-tw/accommodation/detail/%d", model.data_id));

			}
		});

		// One row per data_id is kept in History. If a row already exists it is overwritten with a
		// fresh created_time instead of adding a duplicate. The update matches on data_id alone,
		// so it also rewrites that row's table_name to "Accommodation".
		ContentValues insertValues = new ContentValues();
		insertValues.put("data_id", model.data_id);
		insertValues.put("table_name", "Accommodation");
		insertValues.put("created_time", new Date().toString());

		Cursor history_cursor = db.rawQuery(String.format("Select * from History where data_id = %d", model.data_id), null);
		if (history_cursor.getCount() == 0)
			db.insert("History", null, insertValues);
		else
			db.update("History", insertValues, "data_id=?", new String[]{String.valueOf(model.data_id)});
		history_cursor.close();

		// If no "original" images are found, the whole image frame is hidden instead of showing an
		// empty pager.
		ArrayList<String> imageRes = Utils.getImage(this, model.data_id, "Accommodation", "original");
		if (imageRes.size() != 0) {
			imgPager.setId(R.id.pager);
			imgPager.setAdapter(new ImageViewPagerAdapter(this, imageRes));
			indicator.setViewPager(imgPager);
			indicator.setSnap(true);
			imgPager.setCurrentItem(0);
		} else {
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_img_layout);
			frameLayout.setVisibility(View.GONE);
		}

		title.setText(model.name);
		// The literal "&nbsp;" entities are removed from the intro text before it is displayed.
		description.setText(model.intro.replace("&nbsp;", ""));

		// The static map is centred on the record's coordinates and puts a marker at the same
		// point, at zoom 18 and 800x600 size with scale 2.
		String img_map_url = String.format("https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&zoom=18&size=800x600&scale=2&markers=color:red|%s,%s&key=YOUR_GOOGLE_MAPS_API_KEY", model.latitude, model.longitude, model.latitude, model.longitude);
		Utils.getInternetImage(this, img_map, img_map_url);
		
		// Tapping the map image opens MapFragment with the same extras that the map button and the
		// address row use below. Its "point" extra is "latitude,longitude" joined by a comma.
		img_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StayContentFragment.this, MapFragment.class);
				intent.putExtra("nav_title","住宿位置");
				intent.putExtra("title", model.name);
				intent.putExtra("subtitle", model.address);
				intent.putExtra("category", "Stay");
				intent.putExtra("img_url", model.tn_image.get("thumbnail"));
				intent.putExtra("point", model.latitude + "," + model.longitude);
				startActivity(intent);
			}
		});

		// A length greater than 1 is the test for a real value, so an empty or one-character phone
		// number hides the whole row. The same test is used for address, website, open time and
		// ticket info.
		if (model.tel.length() > 1) {
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.CallPhone(StayContentFragment.this, model.tel);
				}
			};
			tel.setText(model.tel);
			tel.setOnClickListener(listener);
			btn_phone.setOnClickListener(listener);
			// The icon is tinted only when it has an action, which makes the enabled state
			// visible.
			btn_phone.setColorFilter(getResources().getColor(R.color.colorContentIcon));
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.content_tel_layout);
			layout.setVisibility(View.GONE);
		}

		if (model.address.length() > 1) {
			locationInfo.setText(model.address);
			btn_map.setColorFilter(getResources().getColor(R.color.colorContentIcon));
			btn_map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StayContentFragment.this, MapFragment.class);
					intent.putExtra("nav_title","住宿位置");
					intent.putExtra("title", model.name);
					intent.putExtra("subtitle", model.address);
					intent.putExtra("category", "Stay");
					intent.putExtra("img_url", model.tn_image.get("thumbnail"));
					intent.putExtra("point", model.latitude + "," + model.longitude);
					startActivity(intent);
				}
			});
			LinearLayout layout = (LinearLayout) findViewById(R.id.content_location_info_layout);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StayContentFragment.this, MapFragment.class);
					intent.putExtra("nav_title","住宿位置");
					intent.putExtra("title", model.name);
					intent.putExtra("subtitle", model.address);
					intent.putExtra("category", "Stay");
					intent.putExtra("img_url", model.tn_image.get("thumbnail"));
					intent.putExtra("point", model.latitude + "," + model.longitude);
					startActivity(intent);
				}
			});
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.content_location_info_layout);
			layout.setVisibility(View.GONE);
		}

		// There is no else branch here: without a site the website button keeps its untinted look
		// and has no listener.
		if (model.official_site.length() > 1) {
			btn_website.setColorFilter(getResources().getColor(R.color.colorContentIcon));
			btn_website.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.OpenInternetBrowser(StayContentFragment.this, model.official_site);
				}
			});
		}

		if (model.open_time.length() > 1) {
			opentime.setText(model.open_time);
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.content_opentime_layout);
			layout.setVisibility(View.GONE);
		}

		if (model.ticket.length() > 1) {
			ticketInfo.setText(model.ticket);
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.content_ticket_layout);
			layout.setVisibility(View.GONE);
		}

		// The checkbox starts checked only if a Favorites row exists for this data_id under
		// table_name "Accommodation".
		String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", model.data_id, "Accommodation");
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.getCount() != 0)
			btn_favorite.setChecked(true);
		else
			btn_favorite.setChecked(false);
		cursor.close();

		btn_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mes = "";
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// the new state. Checking inserts a row and unchecking deletes it, and a toast
				// reports which one happened.
				if (btn_favorite.isChecked()) {
					mes = String.format(getString(R.string.add_favorite), model.name);
					String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Accommodation\")", model.data_id);
					db.execSQL(sql);

				} else {
					mes = String.format(getString(R.string.remove_favorite), model.name);
					db.delete("Favorites", String.format("data_id = %d AND table_name = 'Accommodation'", model.data_id), null);
				}

				Utils.showToast(StayContentFragment.this, mes);
			}
		});

		btn_around_bus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StayContentFragment.this, AroundBusStopFragment.class);
				// The nearby bus-stop and parking screens both receive the raw latitude and
				// longitude as separate extras.
				intent.putExtra("latitude", model.latitude);
				intent.putExtra("longitude", model.longitude);
				startActivity(intent);
			}
		});

		btn_around_parking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StayContentFragment.this,AroundParkingFragment.class);
				intent.putExtra("latitude",model.latitude );
				intent.putExtra("longitude",model.longitude );
				startActivity(intent);
			}
		});

		// The booking button is driven by the locally stored Tripadvisor row, not by the network
		// fetch. It is shown only when that row's booking_url is non-empty.
		Cursor tripadvisor_cursor = db.rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Accommodation'", model.data_id), null);
		if (tripadvisor_cursor.getCount() != 0) {
			tripadvisor_cursor.moveToFirst();
			ImageButton tripadvisor_booking = (ImageButton) findViewById(R.id.tripadvisor_booking);
			final String booking_url = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("booking_url"));
			if (!booking_url.isEmpty()) {
				tripadvisor_booking.setVisibility(View.VISIBLE);
				tripadvisor_booking.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL was read from the cursor's first row before the cursor was
						// closed.
						Utils.OpenInternetBrowser(StayContentFragment.this, booking_url);
					}
				});
			}
		}
		tripadvisor_cursor.close();
	}

	/**
	 * Fetches TripAdvisor data off the UI thread and then fills the rating block. The result is
	 * carried in the field tripAdvisorModel rather than in the AsyncTask result type.
	 */
	public class TripadvisorAsync extends AsyncTask<String, String, String> {
		/**
		 * Despite its name, this holds the record's data_id that is passed to
		 * TripAdvisorModel.GetModel.
		 */
		int date_id;
		TripAdvisorModel tripAdvisorModel;

		/**
		 * The constructor runs on the creating thread, which is the UI thread in
		 * onNetworkConnectionChanged. That is why the view lookups are done here and not in
		 * doInBackground.
		 */
		public TripadvisorAsync(int date_id) {
			this.date_id = date_id;
			tripadvisor_bar1 = (ImageView) findViewById(R.id.tripadvisor_content_bar1);
			tripadvisor_bar2 = (ImageView) findViewById(R.id.tripadvisor_content_bar2);
			tripadvisor_bar3 = (ImageView) findViewById(R.id.tripadvisor_content_bar3);
			tripadvisor_bar4 = (ImageView) findViewById(R.id.tripadvisor_content_bar4);
			tripadvisor_bar5 = (ImageView) findViewById(R.id.tripadvisor_content_bar5);

			tripadvisor_num1 = (TextView) findViewById(R.id.tripadvisor_content_num1);
			tripadvisor_num2 = (TextView) findViewById(R.id.tripadvisor_content_num2);
			tripadvisor_num3 = (TextView) findViewById(R.id.tripadvisor_content_num3);
			tripadvisor_num4 = (TextView) findViewById(R.id.tripadvisor_content_num4);
			tripadvisor_num5 = (TextView) findViewById(R.id.tripadvisor_content_num5);
		}

		@Override
		protected String doInBackground(String... params) {

			// The fetch is made with table name "Accommodation" and the app's language string. A
			// null model means nothing was returned, and onPostExecute then hides the block.
			tripAdvisorModel = TripAdvisorModel.GetModel(date_id, "Accommodation", getString(R.string.language));
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			if (tripAdvisorModel != null) {

				// Both the rating strip under the title and the full TripAdvisor block are shown,
				// and each gets the same rating image and review-count text.
				LinearLayout content_title_rate_layout = (LinearLayout) findViewById(R.id.content_title_rate_layout);
				content_title_rate_layout.setVisibility(View.VISIBLE);

				LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
				tripadvisor_layout.setVisibility(View.VISIBLE);

				ImageView tripadvisor_rate = (ImageView) findViewById(R.id.tripadvisor_rate);
				ImageView title_rate = (ImageView) findViewById(R.id.content_title_rate);
				TextView review_count = (TextView) findViewById(R.id.tripadvisor_review_count);
				TextView content_title_review_count = (TextView) findViewById(R.id.content_title_review_count);
				review_count.setText(String.format(getString(R.string.tripadvisor_link), tripAdvisorModel.num_reviews));
				Utils.getInternetImage(StayContentFragment.this, title_rate, tripAdvisorModel.rating_image);
				content_title_review_count.setText(String.format(getString(R.string.tripadvisor_link), tripAdvisorModel.num_reviews));
				Utils.getInternetImage(StayContentFragment.this, tripadvisor_rate, tripAdvisorModel.rating_image);

				Button btn = (Button) findViewById(R.id.tripadvisor_btn_review);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.OpenInternetBrowser(StayContentFragment.this, tripAdvisorModel.web_url);
					}
				});

				// The order is reversed on purpose: row 1 shows the top level (level5) and row 5
				// shows level1.
				int tripadvsor1 = tripAdvisorModel.review_rating_count.level5;
				int tripadvsor2 = tripAdvisorModel.review_rating_count.level4;
				int tripadvsor3 = tripAdvisorModel.review_rating_count.level3;
				int tripadvsor4 = tripAdvisorModel.review_rating_count.level2;
				int tripadvsor5 = tripAdvisorModel.review_rating_count.level1;
				int sum = tripadvsor1 + tripadvsor2 + tripadvsor3 + tripadvsor4 + tripadvsor5;
				// No ratings yet: leave every bar empty instead of dividing by zero
				if (sum == 0)
					sum = 1;

				// The right padding shrinks each bar in proportion to its share of all reviews.
				// With a width of 200, a count of 30 and a sum of 60, the padding is 200 -
				// 200*30/60 = 100, so half of the bar remains. The multiplication comes before the
				// integer division to keep precision. If the view has not been measured yet, its
				// width is 0 and no padding is applied.
				tripadvisor_bar1.setPadding(0, 0, tripadvisor_bar1.getWidth() - tripadvisor_bar1.getWidth() * tripadvsor1 / sum, 0);
				tripadvisor_bar2.setPadding(0, 0, tripadvisor_bar2.getWidth() - tripadvisor_bar2.getWidth() * tripadvsor2 / sum, 0);
				tripadvisor_bar3.setPadding(0, 0, tripadvisor_bar3.getWidth() - tripadvisor_bar3.getWidth() * tripadvsor3 / sum, 0);
				tripadvisor_bar4.setPadding(0, 0, tripadvisor_bar4.getWidth() - tripadvisor_bar4.getWidth() * tripadvsor4 / sum, 0);
				tripadvisor_bar5.setPadding(0, 0, tripadvisor_bar5.getWidth() - tripadvisor_bar5.getWidth() * tripadvsor5 / sum, 0);

				tripadvisor_num1.setText(String.valueOf(tripadvsor1));
				tripadvisor_num2.setText(String.valueOf(tripadvsor2));
				tripadvisor_num3.setText(String.valueOf(tripadvsor3));
				tripadvisor_num4.setText(String.valueOf(tripadvsor4));
				tripadvisor_num5.setText(String.valueOf(tripadvsor5));

				LinearLayout review_layout = (LinearLayout) findViewById(R.id.tripadvisor_review_layout);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// One inflated item view per review is appended to review_layout. Views left by
				// an earlier call of onPostExecute are removed first.
				review_layout.removeAllViews();
				for (TripAdvisorModel.Reviews review : tripAdvisorModel.reviews) {

					View v = new View(StayContentFragment.this);
					View review_view = inflater.inflate(R.layout.tripadvsior_reviews_item, null, false);

					TextView review_title = (TextView) review_view.findViewById(R.id.tripadvisor_review_title);
					TextView review_name = (TextView) review_view.findViewById(R.id.tripadvisor_review_name);
					TextView review_date = (TextView) review_view.findViewById(R.id.tripadvisor_review_date);
					TextView review_description = (TextView) review_view.findViewById(R.id.tripadvisor_review_description);
					ImageView rate = (ImageView) review_view.findViewById(R.id.tripadvisor_review_rate);

					// The rating image URL is switched from .svg to .png before loading, and the
					// review title is wrapped in curly quotes.
					String url = review.rating_image_url.replace(".svg", ".png");
					Utils.getInternetImage(StayContentFragment.this, rate, url);

					review_title.setText(String.format("“%s”", review.title));
					review_name.setText(review.user_name);
					review_date.setText(review.travel_date);
					review_description.setText(review.text);

					review_layout.addView(review_view);
				}
			} else {
				// When the fetch returned nothing, the TripAdvisor block is hidden, while the
				// title rating strip keeps its earlier visibility.
				LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
				tripadvisor_layout.setVisibility(View.GONE);
			}
		}
	}
}
