/*
 * Shows today's weather from a WeatherModel passed in the launching Intent, plus a week forecast
 * fetched in the background. onCreate fills the header views straight from that model. The week
 * list is loaded only by StartAsync, which starts whenever the network listener reports a
 * connection. StartAsync picks the device position or the GlobalVariable default coordinates,
 * keeps the fetched list in its own field, and on the UI thread wraps it in a ListAdapter that
 * drops the first entry before binding rows. The running task is kept in the async field so a
 * disconnect, a new connection or onStop can cancel it.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.WeatherModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeatherContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    WeatherModel model;
    TextView wx,t,t_range,localName,date,uvi,rh,pop;
    ImageView icon;
    RecyclerView recyclerView;
    private ListAdapter adapter;
    private StartAsync async;

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each reconnect cancels the previous task before starting a fresh one, so only the latest
        // task needs cancelling on disconnect or stop.
        if(isConnected){
            if(async!=null){
                async.cancel(true);
            }
            async = new StartAsync();
            async.execute("");
        }else{
            if(async!=null){
                async.cancel(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling with true also keeps onPostExecute from running, so a task that finishes
        // after the screen stops never sets an adapter on the RecyclerView.
        if(async!=null){
            async.cancel(true);
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private ArrayList<WeatherModel.WeekWeather> list;

        // 資料來源
        public ListAdapter(Context context, ArrayList<WeatherModel.WeekWeather> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
            // Removes the first entry from the caller's list itself, not from a copy: a 7-entry
            // list shows 6 rows. A 1-entry list is kept whole, so this step never empties it, and
            // an empty list is left as is.
            if(list.size()>1){
                this.list.remove(0);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            View v = mInflater.inflate(R.layout.week_weather_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            WeatherModel.WeekWeather appInfo = list.get(position);
            holder.icon.setImageResource(Utils.GetImageResId(WeatherContentFragment.this,appInfo.wx_num));
            // pop must be a whole-number string: "30" becomes the label followed by 30%, where %%
            // prints a literal percent sign. Integer.valueOf throws on any other text.
            holder.pop.setText(String.format("降雨機率%d%%",Integer.valueOf(appInfo.pop)));
            // With min_t "18" and max_t "25" the row reads 18°C ~ 25°C.
            holder.t_range.setText(String.format("%d°C ~ %d°C",
                    Integer.valueOf(appInfo.min_t),Integer.valueOf(appInfo.max_t)));
            holder.wx.setText(appInfo.wx);
            try {
                // startTime is turned into month/day plus weekday. On a parse failure the trace is
                // printed and this row's date text is not set.
                holder.date.setText(dateToDay(appInfo.startTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return list.size();
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView date,wx,t_range,pop;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.week_weather_icon);
                date = (TextView) v.findViewById(R.id.week_weather_date);
                wx = (TextView) v.findViewById(R.id.week_weather_wx);
                t_range = (TextView) v.findViewById(R.id.week_weather_t_range);
                pop = (TextView) v.findViewById(R.id.week_weather_pop);
            }
        }
    }

    /**
     * Must run after setActivityContentView, because every lookup searches the layout set there.
     * onCreate keeps this order before writing into the views.
     */
    public void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.reycylerView);
        wx = (TextView) findViewById(R.id.weather_content_wx);
        t = (TextView) findViewById(R.id.weather_content_t);
        t_range = (TextView) findViewById(R.id.weather_content_t_range);
        localName = (TextView) findViewById(R.id.weather_content_localname);
        date = (TextView) findViewById(R.id.weather_content_date);
        uvi = (TextView) findViewById(R.id.weather_content_uvi);
        rh = (TextView) findViewById(R.id.weather_content_rh);
        pop = (TextView) findViewById(R.id.weather_content_pop);
        icon = (ImageView) findViewById(R.id.weather_content_icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry a WeatherModel under "model", since every header field
        // below reads from it.
        model = (WeatherModel) getIntent().getSerializableExtra("model");
        initToolBar(R.layout.toolbar_style_default,null,"今日氣象");
        initLoction();

        setActivityContentView(R.layout.weather_content);
        // The week list is loaded only from onNetworkConnectionChanged, so this registration is
        // the only route to a fetch.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        initView();

        icon.setImageResource(Utils.GetImageResId(this,model.icon_num));
        wx.setText(model.wx);
        t.setText(model.t);
        // min_t and max_t are shown as received, e.g. "18" and "25" give 18 / 25.
        t_range.setText(String.format("%s / %s",model.min_t, model.max_t));
        localName.setText(model.locationName);
        date.setText(new SimpleDateFormat("yyyy/MM/dd E").format(new Date()));
        rh.setText(model.rh);
        pop.setText(model.pop);
    }

    /**
     * Parses the leading yyyy-MM-dd part of the text and reformats it as MM/dd plus the
     * abbreviated weekday in the default locale. Because DateFormat.parse(String) need not consume
     * the whole text, a string with a time after the date is also accepted. Throws ParseException
     * when the start of the text does not match.
     */
    public static String dateToDay(String dateString) throws ParseException {
        SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = dateStringFormat.parse(dateString);
        SimpleDateFormat date2DayFormat = new SimpleDateFormat("MM/dd E");
        return date2DayFormat.format(date);
    }

    /**
     * Runs the forecast fetch off the UI thread. The result travels in the list field rather than
     * the return value, which is always null.
     */
    class StartAsync extends AsyncTask<String,String,String> {
        ArrayList<WeatherModel.WeekWeather> list;
        @Override
        protected String doInBackground(String... params) {
            // With no location the forecast for the default location is fetched.
            if(getLocation()!=null){
                Location location = getLocation();
                Address address = Utils.getGeocode(WeatherContentFragment.this,location);
                // Any exception from the comparison, including a missing address or sub-admin
                // area, lands in the catch below and falls back to the default coordinates.
                try {
                    // Use the device position only inside Taoyuan, otherwise the default location
                    if(address.getSubAdminArea().equals("桃園市")){
                        list = WeatherModel.GetWeekModel(location.getLatitude(), location.getLongitude());
                    }else {
                        list = WeatherModel.GetWeekModel(GlobalVariable.default_latitude,GlobalVariable.default_longitude);
                    }
                } catch (Exception e) {
                    list = WeatherModel.GetWeekModel(GlobalVariable.default_latitude,GlobalVariable.default_longitude);
                    Log.e("Weather",String.valueOf(e.getMessage()));
                }
            }else{
                list = WeatherModel.GetWeekModel(GlobalVariable.default_latitude,GlobalVariable.default_longitude);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s){
            super.onPostExecute(s);
            // Any failure while building the adapter is logged and leaves the list empty.
            try{
                // specify an adapter
                adapter = new ListAdapter(WeatherContentFragment.this, list);

                //設定 LayoutManager
                LinearLayoutManager layoutManager = new LinearLayoutManager(WeatherContentFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(adapter);
            }catch (Exception e){
                Log.e("Weather",String.valueOf(e.getMessage()),e);
            }
        }
    }
}
