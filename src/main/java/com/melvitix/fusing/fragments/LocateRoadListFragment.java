/*
 * Lists a fixed set of district names and, on tap, opens LocateRoadFragment with the tapped
 * position, the full name list and a map from each name to a comma-separated pair of numbers.
 * onCreate fills the map and starts StartAsync, whose background step builds the ordered name
 * list. onPostExecute then creates the adapter from that list. The list supplies display order and
 * position, while the map only supplies values by name, so each list entry must match a map key
 * exactly.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.navarea.LocateRoadFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LocateRoadListFragment extends BaseActivity{
    private StartAsync async;
    private RecyclerView recyclerView;

    /**
     * Created only once, on the first onPostExecute; the else branch only notifies it.
     */
    ListAdapter adapter = null;
    /**
     * A HashMap has no iteration order, so order and position come only from the task's list, not
     * from this map.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, "即時路況");
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "即時路況列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        // Filled before the task starts, so it is complete by the time any row can be clicked.
        hashMap = new HashMap<String, String>();
        hashMap.put("桃園區", "24.9971668,121.2609701");
        hashMap.put("中壢區", "24.9767793,121.1741703");
        hashMap.put("八德區", "24.9480222,121.2566843");
        hashMap.put("平鎮區", "24.9209837,121.1826317");
        hashMap.put("楊梅區", "24.9156244,121.0882802");
        hashMap.put("蘆竹區", "25.0544746,121.2236062");
        hashMap.put("大溪區", "24.8709613,121.2306073");
        hashMap.put("龜山區", "25.0214484,121.3178531");
        hashMap.put("大園區", "25.0622409,121.1775919");
        hashMap.put("觀音區", "25.0220678,121.0604783");
        hashMap.put("新屋區", "24.976272,121.0401523");
        hashMap.put("龍潭區", "24.8466919,121.173867");
        hashMap.put("復興區", "24.7161783,121.2915028");


        // The task runs only once per activity and is never cancelled; its background work just
        // builds a constant list.
        async = new StartAsync();
        async.execute("");
    }

    /**
     * list is written in doInBackground and read in onPostExecute; AsyncTask makes the background
     * result visible to the UI thread in between.
     */
    class StartAsync extends AsyncTask<String, String, String> {

        ArrayList<String> list;
        @Override
        protected String doInBackground(String... params) {
            // The order of these adds is the on-screen order and the index sent as "position".
            list = new ArrayList<String>();
            list.add("桃園區");
            list.add("中壢區");
            list.add("八德區");
            list.add("平鎮區");
            list.add("楊梅區");
            list.add("蘆竹區");
            list.add("大溪區");
            list.add("龜山區");
            list.add("大園區");
            list.add("觀音區");
            list.add("新屋區");
            list.add("龍潭區");
            list.add("復興區");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The adapter keeps a reference to this same list, so notifyDataSetChanged in the else
            // branch would reflect changes to it.
            if (adapter == null) {
                adapter = new ListAdapter(LocateRoadListFragment.this, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LocateRoadListFragment.this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
            else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private ArrayList<String> list;

        /**
         * Stores the caller's list reference, not a copy.
         */
        public ListAdapter(Context context, ArrayList<String> list){
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v = mInflater.inflate(R.layout.road_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String title_text = list.get(position);
            holder.title.setText(title_text);

            // position is captured when the row is bound; the list never changes here, so the
            // captured value stays in step with the data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocateRoadListFragment.this, LocateRoadFragment.class);
                    intent.putExtra("position", position);
                    // HashMap and ArrayList are Serializable, so both go into the Intent as
                    // serializable extras alongside the int position.
                    intent.putExtra("map", hashMap);
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always the number of names added in doInBackground, because the list is not changed
            // after that.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.road_list_title);
            }
        }
    }
}
