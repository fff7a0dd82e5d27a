/*
 * Builds a tabbed pager screen whose only page is a CouponFragment. The root view is inflated once
 * and kept in a field. On every onCreateView call the tab strip is styled, the pager is configured
 * and the page list is handed to initListViewPager from BaseViewPagerFragment.
 */
package com.melvitix.fusing.main;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.base.BaseViewPagerFragment;
import com.melvitix.fusing.fragments.CouponFragment;

import java.util.ArrayList;

public class TravelFragment extends BaseViewPagerFragment {

    View view;

    public TravelFragment() {
        super();
        setTitle("優惠情報");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing the stored view means later onCreateView calls skip inflation and return the
        // same hierarchy.
        if(view == null){
            view = inflater.inflate(R.layout.viewpager_fragment, container, false);
        }


        // Tab
        PagerTabStrip PagerTab = (PagerTabStrip) view.findViewById(R.id.pagetab);
        PagerTab.setDrawFullUnderline(true);
        PagerTab.setTextSpacing(10);
        PagerTab.setTextColor(getResources().getColor(android.R.color.black));
        PagerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        PagerTab.setTabIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));

        // ViewPager
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps up to five pages on each side of the current one alive; with a single page this
        // has no visible effect.
        pager.setOffscreenPageLimit(5);

        ArrayList<BaseFragment> FragmentGroup = new ArrayList<BaseFragment>();

        FragmentGroup.add(new CouponFragment());

        initListViewPager(pager, FragmentGroup);

        return view;
    }


}
