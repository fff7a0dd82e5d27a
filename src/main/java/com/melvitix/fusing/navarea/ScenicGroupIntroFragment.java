/*
 * Displays one introduction section of a scenic group as HTML in a WebView, with the section name
 * as the toolbar title, after logging an analytics page built from the section name and the group
 * name.
 */
package com.melvitix.fusing.navarea;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.ScenicGroupModel;

public class ScenicGroupIntroFragment extends BaseActivity {

    WebView webView;
    ScenicGroupModel.IntroModel model;

    public void initView(){
        webView = (WebView) findViewById(R.id.intro_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = (ScenicGroupModel.IntroModel) getIntent().getSerializableExtra("model");

        setActivityContentView(R.layout.scenic_group_intro);

        Bundle params = new Bundle();
        // areaName is the static set by the group screen; if none was created in this process it
        // formats as "null".
        params.putString("page",String.format("%s-%s",model.name,ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽",params);

        initView();
        webView.getSettings().setJavaScriptEnabled(true);
        initToolBar(R.layout.toolbar_style_default,null,model.name);

        // The description is rendered as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, model.description, "text/html", "utf-8", null);
    }
}
