/*
 * Bottom navigation bar that builds five tabs at construction. Each tab is tagged with a new
 * fragment instance and drawn with a custom icon-and-text layout. The bar listens to its own
 * selection events: a newly selected tab's icon and text take the select color and the icon plays
 * a shake animation, while the tab being left goes back to the unselect color. Hosts can read a
 * tab's fragment back from its tag.
 */
package com.melvitix.fusing.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.main.FastSearchFragment;
import com.melvitix.fusing.main.IndexFragment;
import com.melvitix.fusing.main.MemberFragment;
import com.melvitix.fusing.main.ScenicGroupFragment;
import com.melvitix.fusing.main.TravelFragment;

public class MyTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        createTab(new IndexFragment(), R.drawable.nav_01);
        createTab(new FastSearchFragment(), R.drawable.nav_02);

        createTab(new ScenicGroupFragment(), R.drawable.nav_03);
        createTab(new TravelFragment(), R.drawable.nav_04);
        createTab(new MemberFragment(), R.drawable.nav_05);

        // The listener is registered after all tabs are added, so the automatic selection of the
        // first added tab never reaches onTabSelected. That tab's initial color comes from
        // createTab instead.
        setOnTabSelectedListener(this);
    }

    private void createTab(BaseFragment fragment) {
        addTab(newTab().setText(fragment.getTitle()).setTag(fragment));
    }

    private void createTab(BaseFragment fragment, int icon) {
        Tab tab = newTab().setText(fragment.getTitle()).setIcon(icon).setTag(fragment);
        tab.setCustomView(R.layout.tab_icon_layout);

        ImageView img = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon_img);
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_icon_text);
        img.setImageResource(icon);
        text.setText(fragment.getTitle());

        // Before addTab, a new tab's position is -1, and getSelectedTabPosition is also -1 while
        // the bar is empty. The first tab therefore matches and is styled as selected. Later tabs
        // compare -1 with 0 and get the unselect color.
        if(getSelectedTabPosition() == tab.getPosition())
            setSelectStyle(tab);
        else
            setUnselectStyle(tab);
        addTab(tab);
    }

    private void setSelectStyle(Tab tab) {
        int color = getResources().getColor(R.color.tabSelectColor);
        setTabStyle(tab, color);
    }

    private void setUnselectStyle(Tab tab) {
        int color = getResources().getColor(R.color.tabUnselectColor);
        setTabStyle(tab, color);
    }

    private void setTabStyle(Tab tab, int color){
        // These are the same view ids that createTab inflated from tab_icon_layout.
        ImageView img = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon_img);
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_icon_text);
        img.setColorFilter(color);
        text.setTextColor(color);
    }

    @Override
    public void onTabSelected(Tab tab) {
        setSelectStyle(tab);

        ImageView img = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon_img);

        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // setAnimation only attaches the animation to the icon; start marks it to run from the
        // next draw.
        img.setAnimation(shake);
        shake.start();
    }

    @Override
    public void onTabUnselected(Tab tab) {
        setUnselectStyle(tab);
        System.out.println();
    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
