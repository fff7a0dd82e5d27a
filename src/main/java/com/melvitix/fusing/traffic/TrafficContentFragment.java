/*
 * Opens a web page in a WebView, taking its address and toolbar title from the launching intent's
 * "url" and "title" extras and logging the title to analytics.
 */
package com.melvitix.fusing.traffic;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.ScenicGroupModel;

public class TrafficContentFragment extends BaseActivity {
    ScenicGroupModel.IntroModel model;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.model = (ScenicGroupModel.IntroModel)this.getIntent().getSerializableExtra("model");
        Bundle params = new Bundle();
        params.putString("page", this.getIntent().getStringExtra("title"));
        GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);
        this.setActivityContentView(R.layout.traffic_content);
        // initView must run after the content view is set, since it finds the WebView by id;
        // JavaScript is enabled before the page loads.
        this.initView();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.initToolBar(R.layout.toolbar_style_default, null, this.getIntent().getStringExtra("title"));

        this.webView.loadUrl(this.getIntent().getStringExtra("url"));
    }

    public void initView() {
        this.webView = (WebView)this.findViewById(R.id.traffic_content);
    }
}
