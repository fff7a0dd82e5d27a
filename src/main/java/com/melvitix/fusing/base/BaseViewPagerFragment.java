/*
 * Sets a pager's adapter to a FragmentPagerAdapter over a list of pages. It uses the child
 * fragment manager, so the nested pages belong to this page. BaseViewPagerActivity reuses the same
 * adapter class.
 */
package com.melvitix.fusing.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * A page that shows other pages in a ViewPager, one tab each, titled by the pages' titles.
 */
public class BaseViewPagerFragment extends BaseFragment {

    public void initListViewPager(ViewPager pager, ArrayList<BaseFragment> fragments) {
        pager.setAdapter(new PagesAdapter(getChildFragmentManager(), fragments));
    }

    static class PagesAdapter extends FragmentPagerAdapter {
        /**
         * Held by reference, so getItem and getCount read the caller's list directly.
         */
        private final ArrayList<BaseFragment> fragments;

        PagesAdapter(FragmentManager manager, ArrayList<BaseFragment> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for any page whose setTitle was never called.
            return fragments.get(position).getTitle();
        }
    }
}
