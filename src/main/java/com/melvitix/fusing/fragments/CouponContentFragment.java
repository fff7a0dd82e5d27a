/*
 * Detail screen for one coupon, received as the serialized "model" extra, which CouponFragment
 * supplies. The model is read first because the toolbar title, the analytics event and every view
 * below come from it. The views are then bound in initView and filled. The cover goes into a
 * one-page pager with a dot indicator, and the summary HTML goes into a transparent WebView. The
 * phone, address, website and opening-time sections each get click actions, or are hidden,
 * depending on the model's string values. The map button opens MapFragment with the shop name,
 * address, thumbnail and coordinates.
 */
package com.melvitix.fusing.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.adapter.ImageViewPagerAdapter;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.CouponModel;
import com.melvitix.fusing.model.ImageModel;
import com.melvitix.fusing.util.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/*****************************************************************
 * 實作內容頁
 *****************************************************************/

public class CouponContentFragment extends BaseActivity {
    private TextView title, opentime, locationInfo, ticketInfo, tel, date, shopname;
    private WebView description;
    private ImageView img_map, tripadvisor_bar1, tripadvisor_bar2, tripadvisor_bar3, tripadvisor_bar4, tripadvisor_bar5;
    private ImageButton btn_phone, btn_website, btn_map;
    private ViewPager imgPager;
    private CirclePageIndicator indicator;
    private TextView tripadvisor_num1, tripadvisor_num2, tripadvisor_num3, tripadvisor_num4, tripadvisor_num5;

    private SQLiteDatabase db;

    CouponModel model;

    /**
     * Looks up the views used by onCreate. It must run after setActivityContentView, because
     * findViewById searches only the inflated layout.
     */
    public void initView() {
        title = (TextView) findViewById(R.id.content_title);
        description = (WebView) findViewById(R.id.content_description);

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
        date = (TextView) findViewById(R.id.content_date);
        shopname = (TextView) findViewById(R.id.content_shopname);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model extra is required, since every step below reads fields from it.
        model = (CouponModel) getIntent().getSerializableExtra("model");

        initToolBar(R.layout.toolbar_style_photo, null, model.title);
        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.coupon_content);
        Bundle params = new Bundle();
        params.putString("page", model.title);
        GlobalVariable.mFirebaseAnalytics.logEvent("優惠情報", params);

        initView();

        ArrayList<String> imageRes = new ArrayList<>();
        // Only the cover is added, so the pager always has exactly one page.
        imageRes.add(model.cover);

        if (imageRes.size() != 0) {
            imgPager.setId(R.id.pager);
            imgPager.setAdapter(new ImageViewPagerAdapter(this, imageRes));
            indicator.setViewPager(imgPager);
            indicator.setSnap(true);
            imgPager.setCurrentItem(0);
        } else {
            FrameLayout layout = (FrameLayout) findViewById(R.id.content_img_layout);
            layout.setVisibility(View.GONE);
        }

        title.setText(model.title);

        description.setBackgroundColor(Color.TRANSPARENT);
        description.setWebChromeClient(new WebChromeClient());
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to the NORMAL layout
        // algorithm.
        if (Build.VERSION.SDK_INT >= 19) {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The summary passes through Utils.getHtmlData and is loaded as UTF-8 HTML with no base
        // URL.
        description.loadDataWithBaseURL(null, Utils.getHtmlData(model.summary), "text/html; charset=utf-8", "utf-8", null);

        // A phone number needs at least two characters; anything shorter hides the whole phone
        // row. The same listener serves both the number text and the icon, and only an icon that
        // has a listener gets the content tint.
        if (model.tel.length() > 1) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CallPhone(CouponContentFragment.this, model.tel);
                }
            };

            tel.setText(model.tel);
            tel.setOnClickListener(listener);
            btn_phone.setOnClickListener(listener);
            btn_phone.setColorFilter(getResources().getColor(R.color.colorContentIcon));

        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_tel_layout);
            layout.setVisibility(View.GONE);
        }

        // The address follows the same two-character rule. If it fails, the location row is hidden
        // and the map button gets no listener.
        if (model.address.length() > 1) {
            locationInfo.setText(model.address);

            // The shop's thumbnail is looked up once, using the shop id and category "Shop", and
            // the click handler captures it as the img_url extra.
            final String cover = ImageModel.getImage(model.shop_id, "Shop").get("thumbnail");

            btn_map.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CouponContentFragment.this, MapFragment.class);
                    intent.putExtra("nav_title", "優惠位置");
                    intent.putExtra("title", model.shop_name);
                    intent.putExtra("subtitle", model.address);
                    intent.putExtra("category", "Shop");
                    intent.putExtra("img_url", cover);
                    // Latitude and longitude are joined into one "lat,lng" string for the point
                    // extra.
                    intent.putExtra("point", model.latitude+","+model.longitude);
                    startActivity(intent);
                }
            });
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_location_info_layout);
            layout.setVisibility(View.GONE);
        }

        // Unlike phone and address, a short website value does not hide anything. The button stays
        // untinted and gets no listener.
        if (model.official_site.length() > 1) {
            btn_website.setColorFilter(getResources().getColor(R.color.colorContentIcon));
            btn_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.OpenInternetBrowser(CouponContentFragment.this, model.official_site);
                }
            });
        }

        // Only an opening time equal to the literal text "null" hides the row. Any other string,
        // including an empty one, is shown.
        if (!model.open_time.equals("null")) {
            opentime.setText(model.open_time);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.content_opentime_layout);
            layout.setVisibility(View.GONE);
        }

        // When the start date is the text "null", the posted date is shown. Otherwise the range is
        // shown as begin~end, for example "A~B".
        if( model.date_begin.equals("null") ) {
            date.setText(model.date_posted);
        } else {
            date.setText( String.format("%s~%s", model.date_begin, model.date_end) );
        }

        shopname.setText(model.shop_name);
    }
}
