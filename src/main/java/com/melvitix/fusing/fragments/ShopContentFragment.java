/*
 * Shows the detail screen for one shop, which arrives in the launching intent as a serialized
 * ShopModel. Rows are filled from the model, and any row whose text is empty is hidden. onCreate
 * records the visit in a History table, reads and toggles the shop's Favorites row, and wires
 * buttons to the phone, the browser, the map, a reservation page and the nearby bus or parking
 * screens. TripAdvisor ratings and reviews are loaded by the inner TripadvisorAsync task. That
 * task is started only from the network-state callback and is cancelled when connectivity drops or
 * the screen stops. The callback, onStop and the task share the tripadvisorAsync field, so each
 * new fetch first cancels the one before it.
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
import com.melvitix.fusing.model.ShopModel;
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
 * Expects an intent extra "model" holding a ShopModel. onCreate reads it before anything else, and
 * every later step, click handler and network callback reads model.
 */
public class ShopContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    private TextView title;
    private ExpandableTextView description;
    private ViewPager imgPager;
    private CirclePageIndicator indicator;
    private ImageView img_map;
    private TextView tel;
    private TextView locationInfo;
    private TextView opentime;
    private TextView ticketInfo;
    private TextView price;
    private TextView service;
    private ImageButton btn_phone;
    private ImageButton btn_website;
    private ImageButton btn_map;
    private CheckBox btn_favorite;
    private SQLiteDatabase db;
    /**
     * Set once in onCreate. The click handlers read it for names, phone, addresses and
     * coordinates, and the network callback reads it for the data_id of the TripAdvisor request.
     */
    ShopModel model;
    private Button btn_around_bus;
    private Button btn_around_parking;
    private Button btn_call;
    private Button btn_order;
    /**
     * The current TripAdvisor fetch. It is null until the first connectivity callback, and it is
     * replaced on each reconnect after the previous task is cancelled.
     */
    private TripadvisorAsync tripadvisorAsync;
    /**
     * Five rating bars and their count labels. They are bound by the TripadvisorAsync constructor,
     * not by initView. Index 1 shows the highest rating level and index 5 the lowest.
     */
    private ImageView tripadvisor_bar5,tripadvisor_bar4,tripadvisor_bar3,tripadvisor_bar2,tripadvisor_bar1;
    private TextView tripadvisor_num1,tripadvisor_num2,tripadvisor_num3,tripadvisor_num4,tripadvisor_num5;

    @Override
    protected void onStop() {
        super.onStop();
        // A task cancelled this way does not run onPostExecute, so a result that arrives late does
        // not update the views of the stopped screen.
        if (tripadvisorAsync!=null){
            tripadvisorAsync.cancel(true);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On loss, the pending fetch is dropped and the whole TripAdvisor section is hidden. On
        // gain, the section is shown again and a fresh fetch replaces any earlier one, so repeated
        // callbacks never leave two tasks able to post results.
        if (!isConnected){
            if (tripadvisorAsync!=null){
                tripadvisorAsync.cancel(true);
            }
            LinearLayout tripadvisor_layout = findViewById(R.id.tripadvisor_layout);
            tripadvisor_layout.setVisibility(View.GONE);
        }
        else {
            LinearLayout tripadvisor_layout = findViewById(R.id.tripadvisor_layout);
            tripadvisor_layout.setVisibility(View.VISIBLE);
            if (tripadvisorAsync!=null){
                tripadvisorAsync.cancel(true);
            }
            // model must already be set here. onCreate assigns it before registering this
            // listener.
            tripadvisorAsync = new TripadvisorAsync(model.data_id);
            tripadvisorAsync.execute("");
        }
    }

    /**
     * Binds the fixed detail views. Call it only after the shop_content layout is in place, which
     * onCreate arranges.
     */
    public void initView(){
        title =  findViewById(R.id.content_title);
        description = findViewById(R.id.content_description);
        imgPager =findViewById(R.id.content_image_page);
        indicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        img_map = findViewById(R.id.content_map);
        tel = findViewById(R.id.content_tel);
        locationInfo = findViewById(R.id.content_location_info);
        opentime =  findViewById(R.id.content_opentime);
        ticketInfo = findViewById(R.id.content_ticket_info);
        price = findViewById(R.id.content_price);
        service = findViewById(R.id.content_service);
        btn_phone = findViewById(R.id.content_btn_phone);
        btn_website = findViewById(R.id.content_btn_website);
        btn_map = findViewById(R.id.content_btn_map);
        btn_favorite = findViewById(R.id.btn_favorite);
        btn_around_bus = findViewById(R.id.content_around_bus);
        btn_around_parking = findViewById(R.id.content_around_parking);
        btn_call = findViewById(R.id.content_call);
        btn_order = findViewById(R.id.content_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = (ShopModel)getIntent().getSerializableExtra("model");
        Bundle params = new Bundle();
        params.putString("page",model.name);
        // Logs a visit event whose page parameter is the shop name.
        GlobalVariable.mFirebaseAnalytics.logEvent("店家",params);
        initToolBar(R.layout.toolbar_style_photo, R.layout.toolbar_content_share_like, model.name);
        // initDatabase comes first so that getDatabase has a database to return. db is then used
        // by the History and Favorites code below and by the favorite click handler.
        initDatabase();
        db = getDatabase();
        setActivityContentView(R.layout.shop_content);
        // Registered only after model is set, because the first callback starts a fetch that reads
        // model.data_id.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        // Runs after setActivityContentView so that the lookups in initView can find the shop
        // layout's views.
        initView();
        ImageButton share = (ImageButton) findViewById(R.id.btn_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the name together with a web detail page address built by putting data_id
                // into a %d slot. For example, id 42 gives a path ending in /42.
                shareTo(model.name,String.format("https://travel.tycg.gov.tw/zh-tw/consume/detail/%d",model.data_id));
            }
        });

        // Keeps one History row per shop visit. If a row with the same data_id exists, it is
        // updated with the new created_time and table_name; otherwise a new row is inserted. The
        // lookup and the update both match on data_id alone.
        ContentValues insertValues = new ContentValues();
        insertValues.put("data_id", model.data_id);
        insertValues.put("table_name", "Shop");
        Date currentTime = new Date();
        // Stored as the text of Date.toString(), not as a number of milliseconds.
        insertValues.put("created_time", currentTime.toString());
        Cursor history_cursor = db.rawQuery(String.format("Select * from History where data_id = %d",model.data_id),null);
        if (history_cursor.getCount() == 0)
        {
            db.insert("History", null, insertValues);
        }else {
            db.update("History", insertValues, "data_id=?", new String[]{String.valueOf(model.data_id)});
        }
        history_cursor.close();
        // Loads the original-size image list for this shop. If the list is empty, the whole image
        // frame is hidden instead of showing an empty pager.
        ArrayList<String> imageRes=Utils.getImage(this,model.data_id,"Shop","original");
        if(imageRes.size()!=0){
            imgPager.setId(R.id.pager);

            imgPager.setAdapter(new ImageViewPagerAdapter(this, imageRes));
            // Bind the circle indicator to the pager
            indicator.setViewPager(imgPager);
            indicator.setSnap(true);
            imgPager.setCurrentItem(0);
        }else {
            FrameLayout content_img_layout = findViewById(R.id.content_img_layout);
            content_img_layout.setVisibility(View.GONE);
        }

        title.setText(model.name);
        // Removes literal &nbsp; entities that would otherwise show as text in the description.
        description.setText(model.intro.replace("&nbsp;",""));

        // Requests a static map image centred on the shop at zoom 18, 800x600 at scale 2, with a
        // red marker on the same point. That is why latitude and longitude each appear twice.
        String img_map_url = String.format("https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&zoom=18&size=800x600&scale=2&markers=color:red|%s,%s&key=YOUR_GOOGLE_MAPS_API_KEY",model.latitude,model.longitude,model.latitude,model.longitude);
        Utils.getInternetImage( this, img_map, img_map_url);
        // The map preview, the map button and the address row all open MapFragment with the same
        // six extras. Keep the three intents in step when one of them changes.
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ShopContentFragment.this, MapFragment.class);
                intent.putExtra("nav_title","店家位置");
                intent.putExtra("title",model.name);
                intent.putExtra("subtitle",model.address);
                intent.putExtra("category","Shop");
                // img_url takes the thumbnail entry of tn_image. point joins the coordinates as
                // "latitude,longitude".
                intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                intent.putExtra("point",model.latitude + "," + model.longitude);
                startActivity(intent);
            }
        });
        // A field shorter than two characters counts as empty: its row is hidden and its button
        // stays untinted. The same rule applies below to address, site, hours, ticket, charge,
        // service and reservation URL.
        if ((model.tel.length()>1)) {
            // One listener serves both the number text and the phone button, so both dial the same
            // model.tel.
            View.OnClickListener listener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.CallPhone(ShopContentFragment.this, model.tel);
                }
            };
            tel.setText(model.tel);
            tel.setOnClickListener(listener);
            btn_phone.setOnClickListener(listener);
            // The tint marks the button as active. It is applied only when a number exists.
            btn_phone.setColorFilter(getResources().getColor(R.color.colorContentIcon));
        }
        else {
            LinearLayout content_tel_layout = findViewById(R.id.content_tel_layout);
            content_tel_layout.setVisibility(View.GONE);
        }
        if ((model.address.length()>1)) {
            locationInfo.setText(model.address);
            btn_map.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(ShopContentFragment.this, MapFragment.class);
                    intent.putExtra("nav_title","店家位置");
                    intent.putExtra("title",model.name);
                    intent.putExtra("subtitle",model.address);
                    intent.putExtra("category","Shop");
                    intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                    intent.putExtra("point",model.latitude + "," + model.longitude);
                    startActivity(intent);
                }
            });
            LinearLayout layout = findViewById(R.id.content_location_info_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(ShopContentFragment.this, MapFragment.class);
                    intent.putExtra("nav_title","店家位置");
                    intent.putExtra("title",model.name);
                    intent.putExtra("subtitle",model.address);
                    intent.putExtra("category","Shop");
                    intent.putExtra("img_url",model.tn_image.get("thumbnail"));
                    intent.putExtra("point",model.latitude + "," + model.longitude);
                    startActivity(intent);
                }
            });
        }
        else {
            LinearLayout content_location_info_layout = (LinearLayout)findViewById(R.id.content_location_info_layout);
            content_location_info_layout.setVisibility(View.GONE);
        }

        // Without a site, the website button keeps its default look and gets no click handler.
        // There is no row to hide for it.
        if ((model.official_site.length()>1)) {
            btn_website.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.OpenInternetBrowser(ShopContentFragment.this,model.official_site);
                }
            });
        }

        if ((model.open_time.length()>1)) {
            opentime.setText(model.open_time);
        }
        else {
            LinearLayout content_opentime_layout = (LinearLayout) findViewById(R.id.content_opentime_layout);
            content_opentime_layout.setVisibility(View.GONE);
        }
        if ((model.ticket.length()>1)) {
            ticketInfo.setText(model.ticket);
        }
        else {
            LinearLayout content_ticket_layout = (LinearLayout) findViewById(R.id.content_ticket_layout);
            content_ticket_layout.setVisibility(View.GONE);
        }
        if ((model.charge.length()>1)) {
            price.setText(model.charge);
        }
        else {
            LinearLayout content_price_layout = (LinearLayout) findViewById(R.id.content_price_layout);
            content_price_layout.setVisibility(View.GONE);
        }
        if ((model.service.length()>1)) {
            service.setText(model.service);
        }
        else {
            LinearLayout content_service_layout = (LinearLayout) findViewById(R.id.content_service_layout);
            content_service_layout.setVisibility(View.GONE);
        }

        // Exactly one of the order and call buttons stays visible. When a reservation URL exists,
        // order opens it in WebFragment; otherwise call dials model.tel.
        if ((model.reservation_url.length()>1)) {
            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(ShopContentFragment.this, WebFragment.class);
                    intent.putExtra("nav_title","線上預約");
                    intent.putExtra("url",model.reservation_url);
                    startActivity(intent);
                }
            });
            btn_call.setVisibility(View.GONE);
        }
        else {
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.CallPhone(ShopContentFragment.this, model.tel);
                }
            });
            btn_order.setVisibility(View.GONE);
        }





        // The checkbox starts checked only if a Favorites row exists for this data_id under
        // table_name Shop.
        String sql = String.format("SELECT * FROM Favorites WHERE data_id= %d AND table_name = '%s'", model.data_id, "Shop");
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() != 0) {
            btn_favorite.setChecked(true);
        } else {
            btn_favorite.setChecked(false);
        }
        cursor.close();
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mes;
                // A CheckBox flips its state before the click listener runs, so isChecked is
                // already the new state. Checked inserts the Favorites row; unchecked deletes it.
                if (btn_favorite.isChecked()) {
                    mes = String.format(getString(R.string.add_favorite), model.name);
                    String sql = String.format("INSERT INTO Favorites (data_id,table_name) VALUES (%d, \"%s\")", model.data_id, "Shop");
                    db.execSQL(sql);
                } else {
                    mes = String.format(getString(R.string.remove_favorite),  model.name);
                    db.delete("Favorites", String.format("data_id = %d AND table_name = ?", model.data_id), new String[]{"Shop"});
                }
                // The toast text is the add or remove string resource with the shop name filled
                // in.
                Utils.showToast(ShopContentFragment.this, mes);
            }
        });
        // Both nearby-search buttons pass the shop's coordinates as separate latitude and
        // longitude extras.
        btn_around_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopContentFragment.this,AroundBusStopFragment.class);
                intent.putExtra("latitude",model.latitude);
                intent.putExtra("longitude",model.longitude);
                startActivity(intent);
            }
        });
        btn_around_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopContentFragment.this,AroundParkingFragment.class);
                intent.putExtra("latitude",model.latitude);
                intent.putExtra("longitude",model.longitude);
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches TripAdvisor data for one shop id on a background thread. Back on the main thread, it
     * either fills the rating section or hides it. onNetworkConnectionChanged creates and executes
     * it on the main thread.
     */
    public class TripadvisorAsync extends AsyncTask<String,String,String>{
        int date_id;
        TripAdvisorModel tripAdvisorModel;

        /**
         * Also binds the rating bar and count views into the outer fields. Those fields are
         * therefore set only once a task has been created, and onPostExecute relies on them.
         */
        public TripadvisorAsync(int date_id) {
            this.date_id = date_id;
            tripadvisor_bar1 = findViewById(R.id.tripadvisor_content_bar1);
            tripadvisor_bar2 = findViewById(R.id.tripadvisor_content_bar2);
            tripadvisor_bar3 = findViewById(R.id.tripadvisor_content_bar3);
            tripadvisor_bar4 = findViewById(R.id.tripadvisor_content_bar4);
            tripadvisor_bar5 = findViewById(R.id.tripadvisor_content_bar5);
            tripadvisor_num1 = findViewById(R.id.tripadvisor_content_num1);
            tripadvisor_num2 = findViewById(R.id.tripadvisor_content_num2);
            tripadvisor_num3 = findViewById(R.id.tripadvisor_content_num3);
            tripadvisor_num4 = findViewById(R.id.tripadvisor_content_num4);
            tripadvisor_num5 = findViewById(R.id.tripadvisor_content_num5);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The result is kept in the tripAdvisorModel field rather than returned. The execute
            // argument and the null return value are both unused, and a null model means no data.
            tripAdvisorModel = TripAdvisorModel.GetModel(date_id,"Shop",getString(R.string.language));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (tripAdvisorModel!=null){
                LinearLayout content_title_rate_layout = findViewById(R.id.content_title_rate_layout);
                // The rating next to the title and the full section are both made visible. Each
                // gets the same rating image and review count text.
                content_title_rate_layout.setVisibility(View.VISIBLE);
                LinearLayout tripadvisor_layout = findViewById(R.id.tripadvisor_layout);
                tripadvisor_layout.setVisibility(View.VISIBLE);
                ImageView tripadvisor_rate = findViewById(R.id.tripadvisor_rate);
                ImageView title_rate = findViewById(R.id.content_title_rate);
                TextView review_count = findViewById(R.id.tripadvisor_review_count);
                TextView content_title_review_count = findViewById(R.id.content_title_review_count);

                review_count.setText(String.format(getString(R.string.tripadvisor_link),tripAdvisorModel.num_reviews));
                Utils.getInternetImage(ShopContentFragment.this,title_rate,tripAdvisorModel.rating_image);
                content_title_review_count.setText(String.format(getString(R.string.tripadvisor_link),tripAdvisorModel.num_reviews));
                Utils.getInternetImage(ShopContentFragment.this,tripadvisor_rate,tripAdvisorModel.rating_image);

                // The review button opens the model's web_url in a browser.
                Button btn = findViewById(R.id.tripadvisor_btn_review);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.OpenInternetBrowser(ShopContentFragment.this,tripAdvisorModel.web_url);
                    }
                });

                // Bar 1 takes level5 and bar 5 takes level1, so the bars run from the best rating
                // to the worst.
                int tripadvsor1,tripadvsor2,tripadvsor3,tripadvsor4,tripadvsor5,sum;
                tripadvsor1=tripAdvisorModel.review_rating_count.level5;
                tripadvsor2=tripAdvisorModel.review_rating_count.level4;
                tripadvsor3=tripAdvisorModel.review_rating_count.level3;
                tripadvsor4=tripAdvisorModel.review_rating_count.level2;
                tripadvsor5=tripAdvisorModel.review_rating_count.level1;
                sum = tripadvsor1 + tripadvsor2 + tripadvsor3 + tripadvsor4 + tripadvsor5;
                // A zero total becomes 1 to avoid dividing by zero. All counts are then zero, so
                // every bar's padding equals its full width.
                if (sum == 0) {
                    sum = 1;
                }
                // Right padding hides the part of each bar beyond its share, using integer
                // division. For example, width 200 with 3 of 10 reviews gives 200 - 600/10 = 140
                // padding, leaving 60 pixels shown. The width is whatever the bar reports at the
                // moment this runs.
                tripadvisor_bar1.setPadding(0,0,tripadvisor_bar1.getWidth()-(tripadvisor_bar1.getWidth()*tripadvsor1/sum),0);
                tripadvisor_bar2.setPadding(0,0,tripadvisor_bar2.getWidth()-(tripadvisor_bar2.getWidth()*tripadvsor2/sum),0);
                tripadvisor_bar3.setPadding(0,0,tripadvisor_bar3.getWidth()-(tripadvisor_bar3.getWidth()*tripadvsor3/sum),0);
                tripadvisor_bar4.setPadding(0,0,tripadvisor_bar4.getWidth()-(tripadvisor_bar4.getWidth()*tripadvsor4/sum),0);
                tripadvisor_bar5.setPadding(0,0,tripadvisor_bar5.getWidth()-(tripadvisor_bar5.getWidth()*tripadvsor5/sum),0);
                tripadvisor_num1.setText(String.valueOf(tripadvsor1));
                tripadvisor_num2.setText(String.valueOf(tripadvsor2));
                tripadvisor_num3.setText(String.valueOf(tripadvsor3));
                tripadvisor_num4.setText(String.valueOf(tripadvsor4));
                tripadvisor_num5.setText(String.valueOf(tripadvsor5));

                //Add reviews
                LinearLayout review_layout = findViewById(R.id.tripadvisor_review_layout);
                // Clearing first stops a re-run after a reconnect from appending a second copy of
                // every review.
                review_layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (TripAdvisorModel.Reviews review : tripAdvisorModel.reviews) {
                    View view = new View(ShopContentFragment.this);
                    // Inflating with a null root returns the item's own root view, which is added
                    // to review_layout at the end of the loop.
                    view = inflater.inflate(R.layout.tripadvsior_reviews_item, null, false);
                    TextView review_title = view.findViewById(R.id.tripadvisor_review_title);
                    TextView review_name = view.findViewById(R.id.tripadvisor_review_name);
                    TextView review_date = view.findViewById(R.id.tripadvisor_review_date);
                    TextView review_description = view.findViewById(R.id.tripadvisor_review_description);
                    ImageView rate = view.findViewById(R.id.tripadvisor_review_rate);
                    // Requests the PNG form of the rating image by swapping the .svg extension in
                    // its address.
                    String url = review.rating_image_url.replace(".svg", ".png");
                    Utils.getInternetImage(ShopContentFragment.this,rate,url);
                    // The review title is wrapped in curly quotation marks.
                    review_title.setText(String.format("“%s”", review.title));
                    review_name.setText(review.user_name);
                    review_date.setText(review.travel_date);
                    review_description.setText(review.text);
                    review_layout.addView(view);
                }
            }else {
                // A null result hides the whole section. The rating beside the title keeps
                // whatever visibility it already had.
                LinearLayout tripadvisor_layout = findViewById(R.id.tripadvisor_layout);
                tripadvisor_layout.setVisibility(View.GONE);
            }
        }
    }
}
