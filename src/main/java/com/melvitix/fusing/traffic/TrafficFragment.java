/*
 * Shows a fixed menu of transport entries and opens the screen for the tapped one. StartAsync
 * builds the twelve labels in the background, and onPostExecute wraps them in ListAdapter on the
 * RecyclerView that onCreateView found. Each label is also the key of the click switch. Four
 * entries open dedicated activities, and the rest open TrafficContentFragment with the label as
 * title and a fixed page address. The task starts on every onCreateView and is cancelled in
 * onStop.
 */
package com.melvitix.fusing.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.LocateRoadListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrafficFragment extends BaseFragment {
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private RecyclerView recyclerView;
    /**
     * Reset in onCreateView, so each new view gets its own adapter rather than a refresh of one
     * attached to an older RecyclerView.
     */
    ListAdapter adapter = null;
    private StartAsync async;

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling keeps onPostExecute from touching the view once the fragment has stopped.
        if (async != null) {
            async.cancel(true);
        }
    }

    public TrafficFragment() {
        setTitle("交通");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Each onCreateView builds a new RecyclerView. Without this reset, onPostExecute would
        // only notify the old adapter, and the new list would stay empty.
        adapter = null;

        initLoction();
        // Each new view starts its own task, and only the latest task is kept here for onStop to
        // cancel.
        async = new StartAsync();
        async.execute("");

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate rather than onCreateView, so recreating the view does not log the
        // menu again.
        Bundle params = new Bundle();
        params.putString("title", "交通列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("交通", params);

    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        /**
         * The list instance built by StartAsync; its items are both the displayed text and the
         * keys matched on click.
         */
        private ArrayList<String> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.traffic_list_title);
            }
        }

        public ListAdapter(Context context, ArrayList<String> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.traffic_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String title_text = list.get(position);
            holder.title.setText(title_text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label must equal a case string exactly. An entry added to StartAsync
                    // without a matching case is shown but does nothing when tapped, and the order
                    // of the cases does not matter.
                    switch (list.get(position)) {
                        case "即時路況":
                            Intent intent1 = new Intent((getActivity()), LocateRoadListFragment.class);
                            startActivity(intent1);
                            break;
                        case "YouBike":
                            Intent intent15 = new Intent((getActivity()), YoubikeFragment.class);
                            startActivity(intent15);
                            break;
                        case "停車場":
                            Intent intent9 = new Intent((getActivity()), ParkingFragment.class);
                            startActivity(intent9);
                            break;
                        // Web-page entries pass the label as "title" and a fixed "url", which
                        // TrafficContentFragment loads into its WebView.
                        case "自行開車":
                            Intent intent10 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent10.putExtra("title", list.get(position));
                            intent10.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/driving/Intelligent-Taoyuan");
                            startActivity(intent10);
                            break;
                        case "長途客運":
                            Intent intent18 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent18.putExtra("title", list.get(position));
                            intent18.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/passenger/Intelligent-Taoyuan");
                            startActivity(intent18);
                            break;
                        case "搭公車":
                            // Like the other dedicated screens, the bus routing screen is opened
                            // without extras.
                            Intent intent13 = new Intent((getActivity()), BusRoutingFragment.class);
                            startActivity(intent13);
                            break;
                        case "台灣好行-慈湖線":
                            Intent intent3 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent3.putExtra("title", list.get(position));
                            intent3.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/cihu/Intelligent-Taoyuan");
                            startActivity(intent3);
                            break;
                        case "台灣好行-小烏來線":
                            Intent intent5 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent5.putExtra("title", list.get(position));
                            intent5.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/xiaowulai/Intelligent-Taoyuan");
                            startActivity(intent5);
                            break;
                        case "台灣好行-親子樂園線":
                            Intent intent6 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent6.putExtra("title", list.get(position));
                            intent6.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/themepark/Intelligent-Taoyuan");
                            startActivity(intent6);
                            break;
                        case "高鐵":
                            Intent intent11 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent11.putExtra("title", list.get(position));
                            intent11.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/thsr/Intelligent-Taoyuan");
                            startActivity(intent11);
                            break;
                        case "火車":
                            Intent intent12 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent12.putExtra("title", list.get(position));
                            intent12.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/railway/Intelligent-Taoyuan");
                            startActivity(intent12);
                            break;
                        case "航空":
                            Intent intent17 = new Intent((getActivity()), TrafficContentFragment.class);
                            intent17.putExtra("title", list.get(position));
                            intent17.putExtra("url", "https://travel.tycg.gov.tw/zh-tw/static-app-page/aviation/Intelligent-Taoyuan");
                            startActivity(intent17);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class StartAsync extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
         * the UI thread.
         */
        ArrayList<String> list;

        @Override
        protected String doInBackground(String... strings) {
            // A new list is built on each run, and the order of these add calls is the order shown
            // on screen.
            list = new ArrayList<>();
            list.add("即時路況");
            list.add("自行開車");
            list.add("長途客運");
            list.add("台灣好行-慈湖線");
            list.add("台灣好行-小烏來線");
            list.add("台灣好行-親子樂園線");
            list.add("航空");
            list.add("火車");
            list.add("高鐵");
            list.add("YouBike");
            list.add("停車場");
            list.add("搭公車");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty list shows a toast and attaches nothing.
            if (list.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                // onCreateView sets adapter to null before starting this task, so a task started
                // for a new view creates and attaches a new adapter and layout manager.
                if (adapter == null) {
                    adapter = new ListAdapter(getActivity(), list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
