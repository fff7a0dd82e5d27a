/*
 * Shows the detail screen for one scenic spot as an activity, driven by a ScenicModel passed as
 * the "model" extra of the launching intent. onCreate reads that model, logs an analytics event,
 * builds the toolbar and layout, records the visit in the History table, then fills the image
 * pager, text, static map, contact rows and favorite checkbox, hiding each section whose data is
 * blank. The TripAdvisor rating section is filled by the inner TripadvisorAsync task; in this file
 * it is started only from onNetworkConnectionChanged, and it is cancelled on disconnect and in
 * onStop. The rating-bar and count view fields are shared state, assigned by the task's
 * constructor and read in its onPostExecute.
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
import com.melvitix.fusing.model.ScenicModel;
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
 * 位置資訊內容
 */
public class ScenicContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    /**
     * Dot indicator bound to imgPager in onCreate, and only when at least one image exists.
     */
    private CirclePageIndicator indicator;

    private TextView title;
    private TextView tel;
    private TextView opentime;
    private TextView locationInfo;
    private TextView ticketInfo;

    /**
     * Receives the model's intro text with "&nbsp;" entities stripped.
     */
    private ExpandableTextView description;

    private ImageView img_map;
    private ViewPager imgPager;

    private ImageButton btn_website;
    private ImageButton btn_phone;
    private ImageButton btn_map;
    /**
     * Reflects whether a Favorites row exists for this spot; clicking it inserts or deletes that
     * row.
     */
    private CheckBox btn_favorite;
    private Button btn_around_bus;
    private Button btn_around_parking;

    /**
     * Database handle obtained from the base activity after initDatabase; used for the History and
     * Favorites reads and writes.
     */
    private SQLiteDatabase db;

    /**
     * The rating task currently running, if any; replaced on every reconnect and cancelled on stop
     * or disconnect.
     */
    private TripadvisorAsync tripadvisorAsync;
    /**
     * Five histogram bars for the TripAdvisor rating counts, assigned by the TripadvisorAsync
     * constructor rather than by initView.
     */
    private ImageView tripadvisor_bar1;
    private ImageView tripadvisor_bar2;
    private ImageView tripadvisor_bar3;
    private ImageView tripadvisor_bar4;
    private ImageView tripadvisor_bar5;
    /**
     * Count labels next to the five bars; num1 shows the level5 count and num5 the level1 count.
     */
    private TextView tripadvisor_num1;
    private TextView tripadvisor_num2;
    private TextView tripadvisor_num3;
    private TextView tripadvisor_num4;
    private TextView tripadvisor_num5;

    /**
     * Cancels the pending rating load so its result is not applied after the screen stops; with
     * cancel(true) AsyncTask skips onPostExecute and may interrupt the worker thread.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (tripadvisorAsync != null)
            tripadvisorAsync.cancel(true);
    }

    /**
     * The String parameters, progress and result types go unused; doInBackground returns null, and
     * the fetched data travels to onPostExecute through the tripAdvisorModel field.
     */
    public class TripadvisorAsync extends AsyncTask<String, String, String> {

        TripAdvisorModel tripAdvisorModel;
        int date_id;

        /**
         * Looks up the bar and count views into the outer fields when the task is built, so they
         * are set before onPostExecute reads them; the layout must already be in place at this
         * point.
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
            // Fetches rating data for this data_id under the category "Scenic" and the app's
            // language resource; a null result makes onPostExecute hide the whole section.
            tripAdvisorModel = TripAdvisorModel.GetModel(date_id, "Scenic", getString(R.string.language));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Both the header rating row and the TripAdvisor section become visible only when data
            // was returned.
            if (tripAdvisorModel != null) {
                LinearLayout content_title_rate_layout = (LinearLayout) findViewById(R.id.content_title_rate_layout);
                content_title_rate_layout.setVisibility(View.VISIBLE);

                LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
                tripadvisor_layout.setVisibility(View.VISIBLE);

                ImageView tripadvisor_rate = (ImageView) findViewById(R.id.tripadvisor_rate);
                ImageView title_rate = (ImageView) findViewById(R.id.content_title_rate);

                TextView review_count = (TextView) findViewById(R.id.tripadvisor_review_count);
                TextView content_title_review_count = (TextView) findViewById(R.id.content_title_review_count);

                // The same formatted review-count text and rating image go to two places, the
                // section itself and the header next to the title.
                review_count.setText(String.format(getString(R.string.tripadvisor_link), tripAdvisorModel.num_reviews));
                Utils.getInternetImage(ScenicContentFragment.this, title_rate, tripAdvisorModel.rating_image);

                content_title_review_count.setText(String.format(getString(R.string.tripadvisor_link), tripAdvisorModel.num_reviews));
                Utils.getInternetImage(ScenicContentFragment.this, tripadvisor_rate, tripAdvisorModel.rating_image);

                Button btn = (Button) findViewById(R.id.tripadvisor_btn_review);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.OpenInternetBrowser(ScenicContentFragment.this, tripAdvisorModel.web_url);
                    }
                });

                // The bars run from best to worst: bar1/num1 take level5 and bar5/num5 take
                // level1.
                int tripadvsor1 = tripAdvisorModel.review_rating_count.level5;
                int tripadvsor2 = tripAdvisorModel.review_rating_count.level4;
                int tripadvsor3 = tripAdvisorModel.review_rating_count.level3;
                int tripadvsor4 = tripAdvisorModel.review_rating_count.level2;
                int tripadvsor5 = tripAdvisorModel.review_rating_count.level1;

                // Each bar's right padding is width minus its share of the width, so the drawn
                // part is proportional to its count. Example: width 200, count 30, sum 120 gives
                // 200*30/120 = 50, padding 150, so 50 px shows. Multiplying before dividing keeps
                // integer precision.
                int sum = tripadvsor1 + tripadvsor2 + tripadvsor3 + tripadvsor4 + tripadvsor5;
                tripadvisor_bar1.setPadding(0, 0, tripadvisor_bar1.getWidth() - (tripadvisor_bar1.getWidth() * tripadvsor1 / sum), 0);
                tripadvisor_bar2.setPadding(0, 0, tripadvisor_bar2.getWidth() - (tripadvisor_bar2.getWidth() * tripadvsor2 / sum), 0);
                tripadvisor_bar3.setPadding(0, 0, tripadvisor_bar3.getWidth() - (tripadvisor_bar3.getWidth() * tripadvsor3 / sum), 0);
                tripadvisor_bar4.setPadding(0, 0, tripadvisor_bar4.getWidth() - (tripadvisor_bar4.getWidth() * tripadvsor4 / sum), 0);
                tripadvisor_bar5.setPadding(0, 0, tripadvisor_bar5.getWidth() - (tripadvisor_bar5.getWidth() * tripadvsor5 / sum), 0);
                tripadvisor_num1.setText(String.valueOf(tripadvsor1));
                tripadvisor_num2.setText(String.valueOf(tripadvsor2));
                tripadvisor_num3.setText(String.valueOf(tripadvsor3));
                tripadvisor_num4.setText(String.valueOf(tripadvsor4));
                tripadvisor_num5.setText(String.valueOf(tripadvsor5));

                LinearLayout review_layout = (LinearLayout) findViewById(R.id.tripadvisor_review_layout);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Rows left in review_layout by an earlier run are cleared first, then each
                // review of this run is appended.
                review_layout.removeAllViews();
                for (TripAdvisorModel.Reviews review : tripAdvisorModel.reviews) {

                    View review_view = new View(ScenicContentFragment.this);
                    review_view = inflater.inflate(R.layout.tripadvsior_reviews_item, null, false);

                    TextView review_title = (TextView) review_view.findViewById(R.id.tripadvisor_review_title);
                    TextView review_name = (TextView) review_view.findViewById(R.id.tripadvisor_review_name);
                    TextView review_date = (TextView) review_view.findViewById(R.id.tripadvisor_review_date);
                    TextView review_description = (TextView) review_view.findViewById(R.id.tripadvisor_review_description);
                    ImageView rate = (ImageView) review_view.findViewById(R.id.tripadvisor_review_rate);
                    // Asks for the rating image in PNG form by swapping the extension; replace
                    // changes every ".svg" in the URL, not only a trailing one.
                    String url = review.rating_image_url.replace(".svg", ".png");
                    Utils.getInternetImage(ScenicContentFragment.this, rate, url);
                    // Shows the review title inside curly quotation marks.
                    review_title.setText(String.format("“%s”", review.title));
                    review_name.setText(review.user_name);
                    review_date.setText(review.travel_date);
                    review_description.setText(review.text);
                    review_layout.addView(review_view);
                }
            } else {
                // No data for this spot, so the TripAdvisor section is hidden.
                LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
                tripadvisor_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Deserialized from the intent in onCreate and read by every click listener and by the network
     * callback; it must be assigned before the network listener is registered.
     */
    ScenicModel model;


    /**
     * On disconnect the pending load is cancelled and the section hidden. On connect the section
     * is shown first, and onPostExecute hides it again if no data comes back. A fresh task is
     * built each time because an AsyncTask instance can execute only once.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            if (tripadvisorAsync != null)
                tripadvisorAsync.cancel(true);
            LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
            tripadvisor_layout.setVisibility(View.GONE);
        } else {
            LinearLayout tripadvisor_layout = (LinearLayout) findViewById(R.id.tripadvisor_layout);
            tripadvisor_layout.setVisibility(View.VISIBLE);

            if (tripadvisorAsync != null)
                tripadvisorAsync.cancel(true);
            tripadvisorAsync = new TripadvisorAsync(model.data_id);
            tripadvisorAsync.execute("");
        }
    }

    /**
     * Caches the content views; this only works after setActivityContentView has inflated
     * R.layout.scenic_content, which onCreate does first.
     */
    public void initView(){
        title = ((TextView) findViewById(R.id.content_title));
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

    /**
     * The order matters: the model is read first because almost every step uses it, the database
     * is opened before the History write, and the content view is set before initView and before
     * the network listener that calls findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply a ScenicModel under "model"; every later step dereferences it.
        model = (ScenicModel) getIntent().getSerializableExtra("model");

        Bundle params = new Bundle();
        params.putString("page",model.name);
        // Logs a "景點" analytics event whose "page" parameter is the spot name.
        GlobalVariable.mFirebaseAnalytics.logEvent("景點",params);

        initToolBar(R.layout.toolbar_style_photo, R.layout.toolbar_content_share_like, model.name);
        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.scenic_content);
        // Registered only after the model and layout exist, since the callback reads model.data_id
        // and looks up tripadvisor_layout.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        initView();


//      set share click event
        ImageButton share = (ImageButton) findViewById(R.id.btn_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the spot name with a page link built from data_id via %d.
                shareTo(model.name,String.format("https://tourism.example/zh-tw/travel/attraction/%d",model.data_id));
            }
        });

//      update history database
        ContentValues insertValues = new ContentValues();
        // Values for the History upsert; created_time stores Date.toString() text, not an epoch
        // number.
        insertValues.put("data_id", model.data_id);
        insertValues.put("table_name", "Scenic");
        insertValues.put("created_time", new Date().toString());
        // The existence check and the update both match on data_id alone. So an existing History
        // row with this data_id gets table_name "Scenic" and the new time instead of a second row
        // being added.
        Cursor history_cursor = db.rawQuery(String.format("Select * from History where data_id = %d", model.data_id), null);
        if (history_cursor.getCount() == 0) {
            db.insert("History", null, insertValues);
        } else {
            db.update("History", insertValues, "data_id=?", new String[]{String.valueOf(model.data_id)});
        }
        history_cursor.close();

        // Loads the "original"-size image list for this spot; an empty list hides the whole image
        // frame instead of showing an empty pager.
        ArrayList<String> imageRes = Utils.getImage(ScenicContentFragment.this,model.data_id,"Scenic","original");
        if (imageRes.size() != 0) {
            imgPager.setId(R.id.pager);
            imgPager.setAdapter(new ImageViewPagerAdapter(ScenicContentFragment.this, imageRes));
            indicator.setViewPager(imgPager);
            // Snap makes the indicator jump between pages instead of following the scroll.
            indicator.setSnap(true);
            imgPager.setCurrentItem(0);
        } else {
            FrameLayout img_layout = (FrameLayout)findViewById(R.id.content_img_layout);
            img_layout.setVisibility(View.GONE);
        }

//      set text
        title.setText(model.name);
        // The intro text may contain literal "&nbsp;" entities. They are removed rather than
        // rendered as text.
        description.setText(model.intro.replace("&nbsp;", ""));

//      set map
        String img_map_url = String.format("https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&zoom=18&size=800x600&scale=2&markers=color:red|%s,%s&key=YOUR_API_KEY",
                model.latitude,
                model.longitude,
                model.latitude,
                model.longitude);
        // Loads a static map image centered on the spot's coordinates with a red marker at the
        // same point, zoom 18, 800x600 at scale 2.
        Utils.getInternetImage(ScenicContentFragment.this, img_map, img_map_url);

//      set on map click event
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MapFragment with the name, address, thumbnail and a "lat,long" point
                // string. The map button and the location row build the same extras.
                Intent intent = new Intent(ScenicContentFragment.this,MapFragment.class);
                intent.putExtra("nav_title", "景點位置");
                intent.putExtra("title", model.name);
                intent.putExtra("subtitle", model.address);
                intent.putExtra("category",  "Scenic");
                // Takes the "thumbnail" entry of the spot's image map for the map screen's marker
                // image.
                intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                intent.putExtra("point",model.latitude+","+model.longitude);
                startActivity(intent);
            }
        });
//      set phone
        if (model.tel.length() > 1) {

            // One listener serves both the number text and the phone button. A tel of length 0 or
            // 1 counts as absent and hides the row.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.CallPhone(ScenicContentFragment.this, model.tel);
                }
            };

            tel.setText(model.tel);
            tel.setOnClickListener(listener);
            btn_phone.setOnClickListener(listener);
            // The icon gets the content tint only when a number exists, marking it as active.
            btn_phone.setColorFilter(getResources().getColor(R.color.colorContentIcon));
        } else {
            LinearLayout tel_layout = (LinearLayout) findViewById(R.id.content_tel_layout);
            tel_layout.setVisibility(View.GONE);
        }

//      location map
        if (model.address.length() > 1) {

            // Address text, and below it two entry points to the map screen: the map button and
            // the whole location row.
            locationInfo.setText(model.address);

            btn_map.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicContentFragment.this, MapFragment.class);
                    intent.putExtra("nav_title", "景點位置");
                    intent.putExtra("title", model.name);
                    intent.putExtra("subtitle", model.address);
                    intent.putExtra("category",  "Scenic");
                    intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                    intent.putExtra("point",model.latitude+","+model.longitude);
                    startActivity(intent);
                }
            });

            LinearLayout layout = (LinearLayout) findViewById(R.id.content_location_info_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicContentFragment.this, MapFragment.class);
                    intent.putExtra("nav_title", "景點位置");
                    intent.putExtra("title", model.name);
                    intent.putExtra("subtitle", model.address);
                    intent.putExtra("category",  "Scenic");
                    intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                    intent.putExtra("point",model.latitude+","+model.longitude);
                    startActivity(intent);
                }
            });

        } else {
            // A blank or one-character address hides the location row, and the map button keeps no
            // listener or tint.
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_location_info_layout);
            layout.setVisibility(View.GONE);
        }

//      official site
        if (model.official_site.length() > 1) {
            // There is no else branch: without a site longer than one character the button stays
            // visible but untinted and does nothing.
            btn_website.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.OpenInternetBrowser(ScenicContentFragment.this, model.official_site);
                }
            });
        }

//      open time
        if (model.open_time.length() > 1) {
            // Open hours are shown only when longer than one character; otherwise their row is
            // hidden.
            opentime.setText(model.open_time);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_opentime_layout);
            layout.setVisibility(View.GONE);
        }

//      ticket
        if (model.ticket.length() > 1) {
            // Ticket info follows the same rule: a value of length 0 or 1 hides its row.
            ticketInfo.setText(model.ticket);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_ticket_layout);
            layout.setVisibility(View.GONE);
        }

//      set favorite
        String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'",
                model.data_id,
                "Scenic");
        // Any matching Favorites row, however many, starts the checkbox checked.
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() != 0) {
            btn_favorite.setChecked(true);
        } else {
            btn_favorite.setChecked(false);
        }
        cursor.close();

        // A CheckBox toggles before its click listener runs, so isChecked here is the new state
        // the user just chose.
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mes;
                if (btn_favorite.isChecked()) {
                    mes = String.format(getString(R.string.add_favorite), model.name);
                    // Adds the spot to Favorites; the toast text comes from the add_favorite
                    // string with the spot name.
                    String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"Scenic\")", model.data_id);
                    db.execSQL(sql);
                } else {
                    mes = String.format(getString(R.string.remove_favorite), model.name);
                    // Removes the Scenic Favorites row with this data_id.
                    db.delete("Favorites", String.format("data_id = %d AND table_name = ?", model.data_id), new String[]{"Scenic"});
                }
                // Shows the add or remove message built in whichever branch ran.
                Utils.showToast(ScenicContentFragment.this, mes);
            }
        });

        // Opens the nearby bus-stop screen for this spot's coordinates; fromContent=true tells
        // that screen it was opened from a detail page.
        btn_around_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicContentFragment.this, AroundBusStopFragment.class);
                intent.putExtra("latitude",model.latitude);
                intent.putExtra("longitude",model.longitude);
                intent.putExtra("fromContent",true);
                startActivity(intent);
            }
        });

        // Same as the bus button, but opens the nearby parking screen.
        btn_around_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicContentFragment.this, AroundParkingFragment.class);
                intent.putExtra("latitude",model.latitude);
                intent.putExtra("longitude",model.longitude);
                intent.putExtra("fromContent",true);
                startActivity(intent);
            }
        });

    }
}
