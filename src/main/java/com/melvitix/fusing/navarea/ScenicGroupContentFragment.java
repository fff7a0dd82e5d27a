/*
 * Shows the detail screen for one scenic group passed in the launching intent under "model": a
 * header image pager, introduction sections, a greeting, current weather and a grid of tiles that
 * each open another screen with the group's area id, name or coordinates. onCreate reads the
 * model, inflates the layout, binds views through initView and wires each tile, greying out tiles
 * whose data source is empty. Weather and greeting are loaded by two AsyncTasks that the
 * network-state callback starts on connect and cancels on disconnect, and onStop cancels them as
 * well. onResume refreshes the progress counter each time the screen returns to the front.
 */
package com.melvitix.fusing.navarea;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.adapter.ImageViewPagerAdapter;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.fragments.ARIntroFragment;
import com.melvitix.fusing.fragments.ImageViewerFragment;
import com.melvitix.fusing.model.AlbumModel;
import com.melvitix.fusing.model.FilmModel;
import com.melvitix.fusing.model.GreetingModel;
import com.melvitix.fusing.model.LinkModel;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.model.ScenicGroupModel;
import com.melvitix.fusing.model.WeatherModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.evvivo.NavARFragment;
import com.melvitix.fusing.evvivo.SampleCategory;
import com.melvitix.fusing.evvivo.util.SampleData;
import com.melvitix.fusing.evvivo.util.SampleJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ScenicGroupContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener  {

    private ViewPager imgPager;
    TextView bar_title;
    TextView process;
    LinearLayout near_scenic_layout;
    LinearLayout near_shop_layout;
    LinearLayout near_stay_layout;
    LinearLayout near_coupon_layout;
    LinearLayout scenic_point_layout;
    LinearLayout nav_ar_layout;
    LinearLayout around_stop;
    LinearLayout ar_layout;
    LinearLayout weather_layout;
    LinearLayout map_traffic;
    /**
     * Group taken from the intent; assigned first in onCreate and read by every click handler and
     * both tasks, so nothing that uses it may run before that assignment.
     */
    ScenicGroupModel model;
    SQLiteDatabase db;
    /**
     * Task references are kept so that a later connect event, a disconnect or onStop can cancel
     * the running instance.
     */
    GreetingAsync greetingAsync;
    WeatherAsync weatherAsync;
    ImageView weather_icon;
    TextView weather_county;
    TextView weather_title;
    TextView weather_temp;
    TextView weather_rain_prob;
    /**
     * Static, so it holds the name of the most recently created group screen; the intro screen and
     * the diagram click read it to build their analytics page names.
     */
    public static String areaName;

    /**
     * cancel(true) interrupts the background work, and a cancelled AsyncTask skips onPostExecute,
     * so no weather or greeting is written into views after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(weatherAsync != null){
            weatherAsync.cancel(true);
        }
        if(greetingAsync != null){
            greetingAsync.cancel(true);
        }
    }

    /**
     * Runs on first show and again on return from a child screen, so the counter reflects points
     * finished while away.
     */
    @Override
    public void onResume(){
        super.onResume();

        HashMap<String,Integer> processMap = NavAreaModel.getProcess(model.area_id);
        // The map is read through the "finish" and "total" keys and shown as "finished/total"; for
        // example 3 finished out of 10 gives "3/10".
        process.setText(String.format("%d/%d",processMap.get("finish"),processMap.get("total")));
    }
    
    /**
     * Receives events from the receiver this activity registers itself with in onCreate.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(isConnected){
            // A new pair of tasks starts on each connect event. Earlier instances are cancelled
            // before being replaced, so only one pair runs at a time.
            if(weatherAsync != null){
                weatherAsync.cancel(true);
            }
            weatherAsync = new WeatherAsync();
            // The argument is ignored by doInBackground; the task reads the model field instead.
            weatherAsync.execute("");

            if(greetingAsync != null){
                greetingAsync.cancel(true);
            }
            greetingAsync = new GreetingAsync();
            greetingAsync.execute("");
        }
        else{
            // On disconnect both tasks are cancelled and their references kept, so the next
            // connect cancels them again harmlessly before creating new ones.
            if(weatherAsync != null){
                weatherAsync.cancel(true);
            }
            if(greetingAsync != null){
                greetingAsync.cancel(true);
            }
        }
    }

    /**
     * Must run after setActivityContentView, since findViewById searches the inflated layout and
     * would return null before it.
     */
    public void initView(){
        imgPager = (ViewPager) findViewById(R.id.content_image_page);
        bar_title = (TextView)findViewById(R.id.scenic_group_content_title);
        near_scenic_layout = (LinearLayout) findViewById(R.id.scenic_group_near_scenic_layout);
        near_shop_layout = (LinearLayout) findViewById(R.id.scenic_group_near_shop_layout);
        near_stay_layout = (LinearLayout) findViewById(R.id.scenic_group_near_stay_layout);
        near_coupon_layout = (LinearLayout) findViewById(R.id.scenic_group_near_coupon_layout);
        scenic_point_layout = (LinearLayout) findViewById(R.id.scenic_group_point_layout);
        process = (TextView) findViewById(R.id.scenic_group_process);

        weather_icon = (ImageView) findViewById(R.id.weather_icon);
        weather_county = (TextView) findViewById(R.id.weather_county);
        weather_title = (TextView) findViewById(R.id.weather_title);
        weather_temp = (TextView) findViewById(R.id.weather_temp);
        weather_rain_prob = (TextView) findViewById(R.id.weather_rain_prob);
        weather_layout = (LinearLayout) findViewById(R.id.weather_layout);

        map_traffic = (LinearLayout) findViewById(R.id.scenic_group_traffic_map);
        around_stop = (LinearLayout) findViewById(R.id.scenic_group_around_stop);
        nav_ar_layout = (LinearLayout) findViewById(R.id.scenic_group_nav_ar_layout);
        ar_layout = (LinearLayout) findViewById(R.id.scenic_group_ar_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything after this depends on model, so the intent must carry a serialized
        // ScenicGroupModel under "model".
        model = (ScenicGroupModel) getIntent().getSerializableExtra("model");

        Bundle params = new Bundle();
        params.putString("page",model.name);
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽",params);

        // Set before any child screen can open, so the intro screen and the diagram analytics see
        // this group's name.
        areaName = model.name;
        initToolBar(R.layout.toolbar_style_scenicgroup,null,model.name);
        initDatabase();
        initLoction();
        db = getDatabase();
        // The content layout must be set before initView and every later findViewById call.
        setActivityContentView(R.layout.scenic_group_content);
        // From here on, network events drive the weather and greeting tasks.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        initView();

        bar_title.setText(model.name);
        ArrayList<String> imageRes = Utils.getImage(this,model.area_id,"NavAreas","original");
        // With no image paths the whole image frame is hidden instead of showing an empty pager.
        if(imageRes.size()!=0){
            imgPager.setId(R.id.pager);

            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this, imageRes);
            imgPager.setAdapter(adapter);

            imgPager.setCurrentItem(0);
        }else{
            FrameLayout layout = (FrameLayout) findViewById(R.id.content_img_layout);
            layout.setVisibility(View.GONE);
        }

//        景點介紹
        final HashMap<Integer,ScenicGroupModel.IntroModel> introModel = ScenicGroupModel.getIntroduction(this, model.area_id);

        // Keys 0, 1 and 2 fill the introduction, transport and fun sections; a missing key leaves
        // that section without a title and without a click handler.
        if(introModel.get(0)!= null) {
            final ScenicGroupModel.IntroModel intro = introModel.get(0);
            TextView introTitle = (TextView) findViewById(R.id.scenic_group_intro_title);
            introTitle.setText(intro.name);

            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_intro_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, ScenicGroupIntroFragment.class);
                    intent.putExtra("model", intro);
                    startActivity(intent);
                }
            });
        }

        if(introModel.get(1)!= null) {
            final ScenicGroupModel.IntroModel intro = introModel.get(1);
            TextView introTitle = (TextView) findViewById(R.id.scenic_group_transport_title);
            introTitle.setText(intro.name);

            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_transport_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, ScenicGroupIntroFragment.class);
                    intent.putExtra("model", intro);
                    startActivity(intent);
                }
            });
        }

        if(introModel.get(2)!= null) {
            final ScenicGroupModel.IntroModel intro = introModel.get(2);
            TextView introTitle = (TextView) findViewById(R.id.scenic_group_fun_title);
            introTitle.setText(intro.name);

            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_fun_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, ScenicGroupIntroFragment.class);
                    intent.putExtra("model", intro);
                    startActivity(intent);
                }
            });
        }

        // The guide tile is always clickable, whatever data exists for the area.
        LinearLayout guide_layout = (LinearLayout) findViewById(R.id.scenic_group_guide_layout);
        guide_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, GuideFragment.class);
                intent.putExtra("areaId", model.area_id);
                startActivity(intent);
            }
        });

        ArrayList<FilmModel> films = FilmModel.getList(this, "NavAreas",model.area_id);
        // With no films the tile gets no handler but, unlike the 3D, AR and diagram tiles, is not
        // greyed out.
        if (films.size()>0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_video360_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, NavVideoFragment.class);
                    intent.putExtra("areaId",model.area_id);
                    startActivity(intent);
                }
            });
        }

        ArrayList<LinkModel> linkModels = LinkModel.getList(this, model.area_id, "NavAreas");
        // The 3D tile opens only when the area has links; otherwise its icon and label are tinted
        // with the not-found colour as a disabled look.
        if (linkModels.size()>0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_3d_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, Nav3DMapFragment.class);
                    intent.putExtra("areaId",model.area_id);
                    startActivity(intent);
                }
            });
        }else{
            ImageView img = (ImageView) findViewById(R.id.scenic_group_3d_img);
            img.setColorFilter(getColor(R.color.colorNotFound));

            TextView text = (TextView) findViewById(R.id.scenic_group_3d_text);
            text.setTextColor(getColor(R.color.colorNotFound));
        }

        scenic_point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, NavPointFragment.class);
                intent.putExtra("areaId",model.area_id);
                intent.putExtra("areaName",model.name);
                startActivity(intent);
            }
        });

        near_scenic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, NearScenicFragment.class);
                // Coordinates are passed as numbers here, while the bus-stop screen below receives
                // them as strings, so each receiver must read the matching type.
                intent.putExtra("latitude", model.coordinate_nlat);
                intent.putExtra("longitude", model.coordinate_elong);
                startActivity(intent);
            }
        });

        near_shop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, NearShopFragment.class);
                intent.putExtra("latitude", model.coordinate_nlat);
                intent.putExtra("longitude", model.coordinate_elong);
                startActivity(intent);
            }
        });

        near_stay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, NearStayFragment.class);
                intent.putExtra("latitude", model.coordinate_nlat);
                intent.putExtra("longitude", model.coordinate_elong);
                startActivity(intent);
            }
        });

        near_coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, NearCouponFragment.class);
                // Locale.US keeps '.' as the decimal separator regardless of device locale; %f
                // gives six decimals, e.g. 25.033 and 121.565 become "25.033000,121.565000".
                intent.putExtra("point",String.format(Locale.US, "%f,%f",model.coordinate_nlat, model.coordinate_elong));
                startActivity(intent);
            }
        });

        map_traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, RoadFragment.class);
                startActivity(intent);
            }
        });

        around_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScenicGroupContentFragment.this, AroundBusStopFragment.class);
                intent.putExtra("latitude", String.valueOf(model.coordinate_nlat));
                intent.putExtra("longitude", String.valueOf(model.coordinate_elong));
                startActivity(intent);
            }
        });

        nav_ar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area's points are grouped under keys; the loop flattens every group into one
                // list of maps holding latitude, longitude and title strings.
                HashMap<String,ArrayList<NavAreaModel.Point>> list = NavAreaModel.getList(model.area_id);

                ArrayList<HashMap<String,String>> record = new ArrayList<>();

                // HashMap key order is unspecified, so the order of points in record does not
                // follow any grouping order.
                for(String key : list.keySet()){
                    ArrayList<NavAreaModel.Point> item = list.get(key);

                    for(NavAreaModel.Point point : item){
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("latitude",String.valueOf(point.latitude));
                        hashMap.put("longitude",String.valueOf(point.longitude));
                        hashMap.put("title",String.valueOf(point.name));

                        record.add(hashMap);
                    }
                }

                // The sample definition is read and parsed from assets on the UI thread at each
                // click.
                String json = SampleJsonParser.loadStringFromAssets(ScenicGroupContentFragment.this, "Evvivo/samples.json");
                List<SampleCategory> navCategories = SampleJsonParser.getCategoriesFromJsonString(json);
                // The AR sample is picked by fixed positions in the parsed category list and its
                // sample list, so the asset file must keep that layout or get() throws.
                SampleCategory navCategory = navCategories.get(9);
                SampleData data = navCategory.getSamples().get(1);

                Intent intent = new Intent(ScenicGroupContentFragment.this, NavARFragment.class);
                intent.putExtra("sampleData", data );
                // record is an ArrayList of HashMaps, both serializable, which lets it travel as
                // an intent extra.
                intent.putExtra("list",record);
                intent.putExtra("point",String.format(Locale.US, "%f,%f",model.coordinate_nlat, model.coordinate_elong));
                startActivity(intent);
            }
        });

        // The AR tile is enabled only when the area has album data; otherwise it is greyed like
        // the 3D tile.
        if (!AlbumModel.isEmpty(model.area_id)) {
            ar_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScenicGroupContentFragment.this, ARIntroFragment.class);
                    startActivity(intent);
                }
            });
        }else{
            ImageView img = (ImageView) findViewById(R.id.scenic_group_ar_img);
            img.setColorFilter(getResources().getColor(R.color.colorNotFound));

            TextView text = (TextView) findViewById(R.id.scenic_group_ar_text);
            text.setTextColor(getResources().getColor(R.color.colorNotFound));
        }

        // A null diagram means no simplified map, so the tile is greyed instead of opening the
        // image viewer.
        if (model.diagram != null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_diagram_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    // The page name joins a fixed prefix with the static areaName, logged when the
                    // diagram is opened.
                    params.putString("page",String.format("簡圖-%s",areaName));
                    GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽",params);

                    Intent intent = new Intent(ScenicGroupContentFragment.this, ImageViewerFragment.class);
                    intent.putExtra("image", model.diagram);
                    startActivity(intent);
                }
            });
        }else{
            ImageView img = (ImageView) findViewById(R.id.scenic_group_diagram_img);
            img.setColorFilter(getColor(R.color.colorNotFound));

            TextView text = (TextView) findViewById(R.id.scenic_group_diagram_text);
            text.setTextColor(getColor(R.color.colorNotFound));
        }
    }

    /**
     * Fetches weather for the group's coordinates off the UI thread and, on success, fills and
     * fades in the weather panel.
     */
    class WeatherAsync extends AsyncTask<String, String, String>
    {
        /**
         * Stays null when the fetch yields nothing, which onPostExecute treats as no data.
         */
        WeatherModel weatherModel = null;

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; only the result is stored here, and views are touched later
            // in onPostExecute on the UI thread.
            weatherModel = WeatherModel.GetModel(model.coordinate_nlat, model.coordinate_elong);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Without a model the panel keeps its layout-defined state, so a failed fetch shows
            // nothing.
            if (weatherModel != null)
            {
                weather_icon.setImageResource(Utils.GetImageResId(ScenicGroupContentFragment.this, weatherModel.icon_num));
                weather_county.setText(weatherModel.locationName);
                weather_title.setText(weatherModel.wx);
                weather_temp.setText(weatherModel.t);
                weather_rain_prob.setText(String.format("降雨機率%s", weatherModel.pop));

                weather_layout.setVisibility(View.VISIBLE);

                // Starting at alpha 0 and animating to 1 over 1000 ms fades the panel in while it
                // slides down by its own measured height.
                weather_layout.setAlpha(0f);
                weather_layout.animate()
                        .translationY(weather_layout.getHeight())
                        .alpha(1.0f)
                        .setDuration(1000)
                        .start();
            }

        }
    }

    /**
     * Loads greetings for the area in the background and shows the first one in the greeting
     * panel.
     */
    class GreetingAsync extends AsyncTask<String, String, String>
    {
        ArrayList<GreetingModel.AreaNav> greetingList;

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the list is only read back in onPostExecute on the UI
            // thread.
            greetingList = GreetingModel.getAreaGreeting(ScenicGroupContentFragment.this, model.area_id);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The greeting panel is made visible only when at least one greeting exists; with an
            // empty list it keeps its layout-defined state.
            if(greetingList.size() > 0)
            {
                // Only the first greeting is displayed; any others are ignored.
                GreetingModel.AreaNav greetingModel = greetingList.get(0);

                TextView title = (TextView)findViewById(R.id.scenic_group_greeting_title);
                TextView content = (TextView)findViewById(R.id.scenic_group_greeting_content);
                LinearLayout layout = (LinearLayout) findViewById(R.id.scenic_group_greeting_layout);

                layout.setVisibility(View.VISIBLE);

                title.setText(greetingModel.title);
                content.setText(greetingModel.description);
            }
        }
    }

}
