/*
 * Hosts six search category pages in a ViewPager with a tab strip and swaps the toolbar to match
 * the visible page. Each BaseFragment supplies its toolbar content layout through
 * getToolContentID. When that layout is not the default one, the activity wires the location
 * button to MapAllFragment with a type code for the first three pages. The starting page comes
 * from the "position" intent extra and defaults to 0.
 */
package com.melvitix.fusing.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.base.BaseViewPagerActivity;
import com.melvitix.fusing.traffic.TrafficFragment;

import java.util.ArrayList;

public class FastSearchContentFragment extends BaseViewPagerActivity {
    /**
     * The order in which pages are added fixes the positions used in the switch below: 0 scenic, 1
     * shop, 2 stay, 3 news, 4 tour, 5 traffic.
     */
    ArrayList<BaseFragment> FragmentGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_main_viewpager);

        PagerTabStrip PagerTab = (PagerTabStrip) this.findViewById(R.id.pagetab);
        // pagertabstrip下面分隔線是否劃滿全視窗，預設false，只有標題底下才有線
        PagerTab.setDrawFullUnderline(true);
        // pagertabstrip文字間隔
        PagerTab.setTextSpacing(10);
        // pagertabstrip文字顏色
        PagerTab.setTextColor(getResources().getColor(android.R.color.black));
        // pagertabstrip文字大小
        PagerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // pagertabstrip指示條顏色
        PagerTab.setTabIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));

        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        // A limit of 5 on each side of the current page keeps all six pages alive, so swiping does
        // not recreate them.
        pager.setOffscreenPageLimit(5);

        this.FragmentGroup = new ArrayList<>();
        this.FragmentGroup.add(new ScenicFragment());
        this.FragmentGroup.add(new ShopFragment());
        this.FragmentGroup.add(new StayFragment());
        this.FragmentGroup.add(new NewsFragment());
        this.FragmentGroup.add(new TourFragment());
        this.FragmentGroup.add(new TrafficFragment());
        // The list must be filled before this call, and the same list is indexed by position in
        // onPageSelected.
        this.initListViewPager(pager, FragmentGroup);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println(position);
                // Re-runs initToolBar on every page change with that page's content layout, so the
                // location button is looked up only after this call.
                initToolBar(R.layout.toolbar_style_default,FragmentGroup.get(position).getToolContentID(), "快速搜尋");
                // Only pages with a non-default content layout get their location button looked
                // up. Positions 3 to 5 fall through the switch, so this code binds nothing for
                // them.
                if (FragmentGroup.get(position).getToolContentID()!=R.layout.toolbar_content_default){
                    ImageButton imageButton=(ImageButton)findViewById(R.id.btn_location);
                    // Positions 0, 1 and 2 open the combined map with type "1", "2" and "3" and a
                    // matching title.
                    switch (position){
                        case 0: {
                            imageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FastSearchContentFragment.this, MapAllFragment.class);
                                    intent.putExtra("nav_title", "景點地圖");
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            });
                        }break;
                        case 1:{
                            imageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FastSearchContentFragment.this, MapAllFragment.class);
                                    intent.putExtra("nav_title", "店家地圖");
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                }
                            });
                        }break;
                        case 2:{
                            imageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FastSearchContentFragment.this, MapAllFragment.class);
                                    intent.putExtra("nav_title", "住宿地圖");
                                    intent.putExtra("type", "3");
                                    startActivity(intent);
                                }
                            });
                        }break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before this call, so starting at a non-zero position such as
        // 2 runs onPageSelected and sets up the stay page's toolbar.
        pager.setCurrentItem(this.getIntent().getIntExtra("position", 0));
        // onPageSelected is not called for the initial page 0, so set its toolbar here
        if(this.getIntent().getIntExtra("position", 0)==0){
            // For page 0, uses the location content layout directly and binds its button to the
            // scenic map with type "1", as case 0 does.
            initToolBar(R.layout.toolbar_style_default,R.layout.toolbar_content_location, "快速搜尋");
            ImageButton imageButton=(ImageButton)findViewById(R.id.btn_location);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FastSearchContentFragment.this, MapAllFragment.class);
                    intent.putExtra("nav_title", "景點地圖");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
        }
    }
}
