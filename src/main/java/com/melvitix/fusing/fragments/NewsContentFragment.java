/*
 * Displays one news item that arrives as a NewsModel in the intent extra "model". The item's title
 * appears in the toolbar and heading, its images in a pager with a dot indicator, and its posting
 * date and HTML description below. All setup happens once in onCreate, and initView must run after
 * setActivityContentView so its lookups find the inflated views. The share button sends the title
 * together with a link built from the article id.
 */
package com.melvitix.fusing.fragments;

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
import android.widget.TextView;

import com.melvitix.fusing.R;
import com.melvitix.fusing.adapter.ImageViewPagerAdapter;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.NewsModel;
import com.melvitix.fusing.util.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class NewsContentFragment extends BaseActivity {

    private ImageButton share;
    private TextView title, date;
    private WebView description;
    private ViewPager imgPager;
    private CirclePageIndicator indicator;
    NewsModel model;

    public void initView() {
        title = (TextView) findViewById(R.id.content_title);
        description = (WebView) findViewById(R.id.content_description);
        imgPager = (ViewPager) findViewById(R.id.content_image_page);
        indicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        share = (ImageButton) findViewById(R.id.btn_share);
        date = (TextView) findViewById(R.id.content_date);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a NewsModel under "model", and it is read before the toolbar is
        // set up because its title is shown there.
        model = (NewsModel) getIntent().getSerializableExtra("model");
        initToolBar(R.layout.toolbar_style_photo, R.layout.toolbar_content_share, model.title);
        setActivityContentView(R.layout.news_content);
        initView();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // article_id is formatted with %d, so it must be an integer type for String.format
                // to succeed.
                shareTo(model.title, String.format("https://travel.tycg.gov.tw/zh-tw/event/news/%d", model.article_id));
            }
        });

        ArrayList<String> imageRes = model.images;
        // When there is at least one image, the pager and indicator are wired up. When there are
        // none, the whole image container is hidden so no empty pager is shown.
        if (imageRes.size() != 0) {

            imgPager.setId(R.id.pager);
            imgPager.setAdapter(new ImageViewPagerAdapter( this, imageRes));

            indicator.setViewPager(imgPager);
            indicator.setSnap(true);

            imgPager.setCurrentItem(0);
        } else {
            FrameLayout lay = (FrameLayout) findViewById(R.id.content_img_layout);
            lay.setVisibility(View.GONE);
        }
        title.setText(model.title);
        description.setBackgroundColor(Color.WHITE);
        description.setWebChromeClient(new WebChromeClient());
        // TEXT_AUTOSIZING is available only from KitKat onward, so older releases fall back to the
        // NORMAL layout algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The description is wrapped by Utils.getHtmlData and loaded with no base URL as UTF-8
        // HTML.
        description.loadDataWithBaseURL(null, Utils.getHtmlData(model.description), "text/html; charset=utf-8", "utf-8", null);
        date.setText( model.date_posted);
    }
}
