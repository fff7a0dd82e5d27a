/*
 * Wraps the screen's layout in a vertical column so a toolbar can be inserted above it, and fills
 * a ViewPager with BaseFragment pages through the activity's fragment manager. setContentView has
 * to run before initToolBar, because initToolBar adds its view to the column that setContentView
 * creates.
 */
package com.melvitix.fusing.base;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A support-library activity that shows pages (BaseFragment) in a ViewPager under a toolbar laid
 * out as in BaseActivity.
 */
public class BaseViewPagerActivity extends AppCompatActivity {
    private LinearLayout root;
    private View toolbar;

    /** The layout goes below the toolbar. */
    @Override
    public void setContentView(int layout) {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the layout whatever height the toolbar leaves free.
        root.addView(LayoutInflater.from(this).inflate(layout, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void initToolBar(int toolbarLayout, Integer contentLayout, String title) {
        // Passing the previous toolbar means a second call replaces it instead of stacking another
        // one.
        toolbar = BaseActivity.addToolBar(root, toolbar, toolbarLayout, contentLayout, title);
    }

    public void initListViewPager(ViewPager pager, ArrayList<BaseFragment> fragments) {
        // Uses the activity's support fragment manager, where the fragment version uses its child
        // manager.
        pager.setAdapter(new BaseViewPagerFragment.PagesAdapter(getSupportFragmentManager(), fragments));
    }
}
