/*
 * Presents six tiles, and each opens FastSearchContentFragment with its own "position" extra from
 * 0 to 5, in the order scenic, shop, stay, news, tour, transport. The inflated view is cached in a
 * field and reused on later onCreateView calls, while the lookups and click listeners run again on
 * every call. onCreate logs an analytics event whose name comes from getTitle().
 */
package com.melvitix.fusing.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.MainActivity;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.FastSearchContentFragment;

public class FastSearchFragment extends BaseFragment {
    View view;
    LinearLayout scenic,shop,stay,news,tour,transport;
    MainActivity main;

    /**
     * The title is set at construction, so it is already set when onCreate later passes getTitle()
     * as the event name.
     */
    public FastSearchFragment(){
        setTitle("快速搜尋");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only once keeps the same view object across calls. The lookups and listeners
        // below still run every time, and each setOnClickListener call replaces the tile's
        // previous listener.
        if(view==null){
            view = inflater.inflate(R.layout.fast_search, container, false);
        }

        scenic = (LinearLayout) view.findViewById(R.id.fast_search_scenic);
        scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                // The tiles differ only in this value: 0 here, then 1 to 5 for shop, stay, news,
                // tour and transport. Reordering the tiles means renumbering these values.
                intent.putExtra("position",0);
                startActivity(intent);
            }
        });
        shop= (LinearLayout) view.findViewById(R.id.fast_search_shop);
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position",1);
                startActivity(intent);
            }
        });
        stay= (LinearLayout) view.findViewById(R.id.fast_search_stay);
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position",2);
                startActivity(intent);
            }
        });
        news = (LinearLayout) view.findViewById(R.id.fast_search_news);
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position",3);
                startActivity(intent);
            }
        });
        tour = (LinearLayout) view.findViewById(R.id.fast_search_tour);
        tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position",4);
                startActivity(intent);
            }
        });
        transport = (LinearLayout) view.findViewById(R.id.fast_search_transport);
        transport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position",5);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params =new Bundle();
        params.putString("title","選單");
        // The event carries a single "title" parameter. GlobalVariable.mFirebaseAnalytics must
        // already be set before this runs.
        GlobalVariable.mFirebaseAnalytics.logEvent(getTitle(),params);
    }
}
