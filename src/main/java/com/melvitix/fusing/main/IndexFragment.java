/*
 * Builds the app's home screen and fills its sections from background loaders. onCreateView
 * inflates the layout once and wires shortcut buttons that start other screens. initView reads the
 * greeting, banner, weather, QR-code and history views from the host activity's toolbar and the
 * rest from the fragment's own layout. Five AsyncTasks load the greeting banner, weather, area
 * suggestions, news and scenic gallery, and write the views in onPostExecute on the main thread.
 * Their fields let the network-state callback, onStop and the permission results cancel or restart
 * them. Two inner adapters render the horizontal gallery and suggestion lists.
 */
package com.melvitix.fusing.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.MainActivity;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.ARIntroFragment;
import com.melvitix.fusing.fragments.FastSearchContentFragment;
import com.melvitix.fusing.fragments.LocateRoadListFragment;
import com.melvitix.fusing.fragments.NewsContentFragment;
import com.melvitix.fusing.fragments.NotificationHistoryFragment;
import com.melvitix.fusing.fragments.ScenicContentFragment;
import com.melvitix.fusing.fragments.ScenicGroup3DMapFragment;
import com.melvitix.fusing.fragments.WeatherContentFragment;
import com.melvitix.fusing.model.GreetingModel;
import com.melvitix.fusing.model.IndexScenicGalleryModel;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.model.NewsModel;
import com.melvitix.fusing.model.ScenicModel;
import com.melvitix.fusing.model.WeatherModel;
import com.melvitix.fusing.navarea.NavPointContentFragment;
import com.melvitix.fusing.navarea.NearCouponFragment;
import com.melvitix.fusing.navarea.ScenicGroupContentFragment;
import com.melvitix.fusing.traffic.BusRoutingFragment;
import com.melvitix.fusing.traffic.ParkingFragment;
import com.melvitix.fusing.traffic.YoubikeFragment;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.GeofencingService;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.MyRecyclerView;
import com.melvitix.fusing.evvivo.NavARFragment;
import com.melvitix.fusing.evvivo.util.SampleData;
import com.melvitix.fusing.evvivo.util.SampleJsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexFragment extends BaseFragment implements ConnectivityReceiver.OnNetworkStateChangeListener
{
    /**
     * The greeting and weather widgets here are looked up in the toolbar view from MainActivity,
     * not in this fragment's layout, so they stay null until initView has run.
     */
    TextView greeting_title, greeting_content, weather_county, weather_temp, weather_rain_prob;
    ImageView index_banner, history, qrcode;
    public NestedScrollView main_view;
    LinearLayout coupon, nav_ar, nav_3d_map;
    /**
     * Set in initView by casting getActivity(), so this fragment only works when hosted by
     * MainActivity.
     */
    MainActivity main;
    RecyclerView fun_recycler;

    private ImageView weather_icon;
    LinearLayout weather_layout, ar, news_layout;
    /**
     * One shared loader instance serves the banner, news rows and gallery images, so its cache is
     * common to all of them.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Each loader is kept in a field so a later restart, network loss or onStop can cancel the
     * running instance.
     */
    BannerGreetingAsync bannerGreetingAsync;
    FunGreetingAsync funGreetingAsync;
    WeatherAsync weatherAsync;
    NewsAsync newsAsync;
    GalleryAsync galleryAsync;
    /**
     * Set by FunRecyclerAdapter when a suggestion button is tapped. onStop is the only place in
     * this class that cancels it.
     */
    private DetailAsync detailAsync;
    TextView all_news;
    /**
     * Assigned only when GalleryAsync returns a non-empty list, so it stays null until the first
     * gallery load succeeds.
     */
    MyRecyclerView gallery_recycler;
    LinearSnapHelper linearSnapHelper;
    /**
     * Created and attached once on the first gallery load and reused on later reloads of the same
     * RecyclerView.
     */
    private LinearSnapHelper ScenicsnapHelper;
    private LinearSnapHelper funSnapHelper;
    /**
     * The inflated root is cached across onCreateView calls. Later calls reuse it, and the
     * loaders' onPostExecute methods look up child views in it.
     */
    View view;

    public IndexFragment()
    {
        // This title is later passed to getTitle() in onCreate as the analytics event name.
        setTitle("智慧推薦");
        // This toolbar layout must contain the greeting, banner, weather, QR-code and history ids
        // that initView looks up through main.getToolbarView().
        this.setToolLayoutID(R.layout.toolbar_style_index);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the five loaders on THREAD_POOL_EXECUTOR so they run in parallel rather than one after
     * another on the serial default executor. Each call cancels the earlier task before replacing
     * the field, so only the newest one runs and a later cancel reaches it.
     */
    public void initAsync()
    {
        if (bannerGreetingAsync != null)
        {
            bannerGreetingAsync.cancel(true);
        }
        bannerGreetingAsync = new BannerGreetingAsync();
        // The single empty-string argument is never read; every loader's doInBackground ignores
        // its parameters.
        bannerGreetingAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        if (weatherAsync != null)
        {
            weatherAsync.cancel(true);
        }
        weatherAsync = new WeatherAsync();
        weatherAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        if (funGreetingAsync != null)
        {
            funGreetingAsync.cancel(true);
        }
        funGreetingAsync = new FunGreetingAsync();
        funGreetingAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        if (newsAsync != null)
        {
            newsAsync.cancel(true);
        }
        newsAsync = new NewsAsync();
        newsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        if (galleryAsync != null)
        {
            galleryAsync.cancel(true);
        }
        galleryAsync = new GalleryAsync();
        galleryAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        // In this class, regaining a connection is the only path into initAsync, which cancels and
        // replaces each of the five loaders.
        if (isConnected)
        {
            initAsync();
        }
        else
        {
            // Losing the connection only cancels the five section loaders; they are not restarted
            // until a later connected callback. A running DetailAsync is left alone here.
            if (bannerGreetingAsync != null)
            {
                bannerGreetingAsync.cancel(true);
            }
            if(funGreetingAsync != null)
            {
                funGreetingAsync.cancel(true);
            }
            if (weatherAsync != null)
            {
                weatherAsync.cancel(true);
            }
            if(newsAsync != null)
            {
                newsAsync.cancel(true);
            }
            if(galleryAsync != null)
            {
                galleryAsync.cancel(true);
            }
        }
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so these calls keep the
        // loaders from writing into views after the fragment stops.
        if (bannerGreetingAsync != null)
        {
            bannerGreetingAsync.cancel(true);
        }
        if(funGreetingAsync != null)
        {
            funGreetingAsync.cancel(true);
        }
        if (weatherAsync != null)
        {
            weatherAsync.cancel(true);
        }
        if(newsAsync != null)
        {
            newsAsync.cancel(true);
        }
        if(galleryAsync != null)
        {
            galleryAsync.cancel(true);
        }
        // Cancelling DetailAsync triggers its onCancelled, which cancels the progress dialog it
        // showed.
        if(detailAsync !=  null){
            detailAsync.cancel(true);
        }
    }

    public void initView()
    {
        // main must be set before the next line. initView therefore needs the fragment attached to
        // a MainActivity whose toolbar already uses the layout chosen in the constructor.
        main = (MainActivity) getActivity();
        View actionBarView = main.getToolbarView();
        // view must already be inflated; onCreateView calls initView only after the inflate check.
        main_view = (NestedScrollView) view.findViewById(R.id.index_main);
        greeting_title = (TextView) actionBarView.findViewById(R.id.greeting_title);
        greeting_content = (TextView) actionBarView.findViewById(R.id.greeting_content);
        index_banner = (ImageView) actionBarView.findViewById(R.id.index_banner);
        qrcode = (ImageView) actionBarView.findViewById(R.id.index_qrcode);
        history = (ImageView) actionBarView.findViewById(R.id.index_history);
        weather_icon = (ImageView) actionBarView.findViewById(R.id.weather_icon);
        weather_county = (TextView) actionBarView.findViewById(R.id.weather_county);
        weather_temp = (TextView) actionBarView.findViewById(R.id.weather_temp);
        weather_rain_prob = (TextView) actionBarView.findViewById(R.id.weather_rain_prob);
        weather_layout = (LinearLayout) actionBarView.findViewById(R.id.weather_layout);
        nav_ar = (LinearLayout) view.findViewById(R.id.index_nav_ar);
        nav_3d_map = (LinearLayout) view.findViewById(R.id.index_3d_map);
        ar = (LinearLayout) view.findViewById(R.id.index_ar);
        coupon = (LinearLayout) view.findViewById(R.id.index_coupon);
        news_layout = (LinearLayout) view.findViewById(R.id.index_news_layout);

        all_news = (TextView) view.findViewById(R.id.index_all_news);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated only on the first call. Later calls reuse the cached tree, and the listeners
        // below are simply set again on the same views.
        if (view == null)
        {
            view = inflater.inflate(R.layout.index, null);
        }
        // The location is refreshed before the views are wired. Loaders started afterwards read it
        // through getLocation().
        initLoction();
        initView();
        all_news.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), FastSearchContentFragment.class);
                intent.putExtra("position", 3);
                startActivity(intent);
            }
        });

        // Request code 7 ties this camera request to the branch in onRequestPermissionsResult that
        // starts the scan once permission is granted.
        qrcode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 7);
                }
                else
                {
                    // When the camera is already permitted, the ZXing scan starts at once. Its
                    // result goes to the activity passed to IntentIntegrator.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(getActivity());
                    scanIntegrator.initiateScan();
                }

            }
        });

        history.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NotificationHistoryFragment.class);
                startActivity(intent);
            }
        });

        ImageButton traffic = (ImageButton) view.findViewById(R.id.index_traffic);
        traffic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), LocateRoadListFragment.class);
                startActivity(intent);
            }
        });

        ImageButton bus = (ImageButton) view.findViewById(R.id.index_bus);
        bus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), BusRoutingFragment.class);
                startActivity(intent);
            }
        });

        ImageButton parking = (ImageButton) view.findViewById(R.id.index_parking);
        parking.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), ParkingFragment.class);
                startActivity(intent);
            }
        });

        ImageButton youbike = (ImageButton) view.findViewById(R.id.index_youbike);
        youbike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), YoubikeFragment.class);
                startActivity(intent);
            }
        });

        // Uses request code 3, so a later grant in onRequestPermissionsResult goes straight to
        // initNavAR without a second tap.
        nav_ar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 3);
                }
                else
                {
                    initNavAR();
                }
            }
        });

        ar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), ARIntroFragment.class);
                startActivity(intent);
            }
        });

        nav_3d_map.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), ScenicGroup3DMapFragment.class);
                startActivity(intent);
            }
        });

        coupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NearCouponFragment.class);
                // The static areaName is set on every tap just before launch, so the opened screen
                // sees the same label that onCreate logs as the home title.
                ScenicGroupContentFragment.areaName = "首頁";
                startActivity(intent);
            }
        });

        return view;
    }

    private void initNavAR()
    {
        // The scenic list is read with the current location from getLocation(). Each entry maps
        // "Item" to a ScenicModel and "ItemDistance" to its distance stored as a String.
        ArrayList<HashMap<String, Object>> list = ScenicModel.getListByDistance(getActivity(), "zh-tw", getLocation(), -1, "");
        ArrayList<HashMap<String, String>> record = new ArrayList<>();
        for (HashMap<String, Object> item : list)
        {
            // The distance is parsed from text, so a non-numeric value throws
            // NumberFormatException here.
            double distance = Double.valueOf((String) item.get("ItemDistance"));
            ScenicModel model = (ScenicModel) item.get("Item");
            // Keeps places within 5 after dividing by 1000, which is 5 km if the distance is in
            // metres. For example, 4800 gives 4.8 and is kept, while 5200 gives 5.2 and is
            // dropped.
            if ((distance / 1000) <= 5)
            {
                // Each kept place becomes a map of latitude, longitude and title as strings, the
                // shape NavARFragment receives under the "list" extra.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("latitude", String.valueOf(model.latitude));
                hashMap.put("longitude", String.valueOf(model.longitude));
                hashMap.put("title", String.valueOf(model.name));
                record.add(hashMap);
            }
        }
        // The JSON is read synchronously from the app's assets on the click thread before the
        // screen is started.
        String json = SampleJsonParser.loadStringFromAssets(getActivity(), "Evvivo/samples.json");
        // A fixed entry is chosen by position: the category at index 9, then the sample at index
        // 1. If the asset has fewer entries, this throws IndexOutOfBoundsException.
        SampleData sampleData = SampleJsonParser.getCategoriesFromJsonString(json).get(9).getSamples().get(1);
        Intent intent = new Intent(getActivity(), NavARFragment.class);
        // ArrayList and HashMap are both Serializable, so the list travels through the Intent's
        // Serializable overload.
        intent.putExtra("list", record);
        intent.putExtra("sampleData", sampleData);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment for network changes. From then on, onNetworkConnectionChanged
        // starts or cancels the loaders.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle params = new Bundle();
        params.putString("title", "首頁");
        // The event name comes from getTitle(), which the constructor set. The params bundle only
        // adds a "title" entry.
        GlobalVariable.mFirebaseAnalytics.logEvent(getTitle(), params);
        // initLoction runs here before the GeofencingService is built, so the service gets the
        // location available at creation time.
        initLoction();
        GeofencingService geofencingService = new GeofencingService(getActivity(), getLocation());
        geofencingService.initGeoIntent();
    }

    private void getGeocode(Location location)
    {
        Address address = com.melvitix.fusing.util.Utils.getGeocode(getActivity(), location);
        if (address != null)
        {
            Intent notificationIntent = new Intent(getActivity(), MainActivity.class);
            PendingIntent intent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, 0);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getActivity());
            String msg = String.format("您現在位於%s%s%s",
                    address.getAdminArea() != null ? address.getAdminArea() : "",
                    address.getLocality() != null ? address.getLocality() : "",
                    address.getThoroughfare() != null ? address.getThoroughfare() : "");
            builder.setSmallIcon(R.drawable.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                    .setContentTitle(msg)
                    .setTicker(msg)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(intent);

            NotificationManager mNotificationManager =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, builder.build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array arrives when the permission dialog is dismissed without an answer;
        // every branch below is skipped then.
        if (grantResults.length > 0)
        {
            // Request code 1 is not issued anywhere in this class. On a grant, initLoction
            // refreshes the location before the location-dependent loaders start.
            if (requestCode == 1)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    initLoction();
                    try
                    {
                        // The banner start is wrapped in a try whose exception is ignored, so a
                        // failure here still lets the remaining loaders start.
                        bannerGreetingAsync = new BannerGreetingAsync();
                        bannerGreetingAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    }
                    catch (Exception e)
                    {
                    }
                    // Started straight away, without cancelling any earlier instance the fields
                    // already hold.
                    weatherAsync = new WeatherAsync();
                    weatherAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    funGreetingAsync = new FunGreetingAsync();
                    funGreetingAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    galleryAsync = new GalleryAsync();
                    galleryAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
            else if (requestCode == 3)
            {
                // Grant for the AR shortcut's camera request: the AR navigation screen opens
                // without another tap.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    initNavAR();
                }
            }
            else if (requestCode == 7)
            {
                // Grant for the QR-code camera request: the scan starts as if the icon had been
                // tapped again.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    IntentIntegrator scanIntegrator = new IntentIntegrator(getActivity());
                    scanIntegrator.initiateScan();
                }
            }
        }
    }

    /**
     * Fetches one point's detail for a suggestion card and then opens its detail screen. The
     * dialog field it uses is not declared in this class.
     */
    public class DetailAsync extends AsyncTask<String, String, String> {
        NavAreaModel.PointDetail model;
        int content_id;

        public DetailAsync(int content_id){
            this.content_id = content_id;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // On cancel, onPostExecute never runs, so the dialog shown in onPreExecute is closed
            // here instead.
            dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up while the detail loads, covering the screen until onPostExecute
            // or onCancelled closes it.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread. The result is stored in a field because doInBackground's
            // return value is not used.
            model = NavAreaModel.GetDetail(getActivity(), content_id);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the next screen opens, and model is passed on as
            // fetched.
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), NavPointContentFragment.class);
            intent.putExtra("model", model);
            startActivity(intent);
        }
    }

    /**
     * Loads the scenic gallery in the background and, on success, sets up the horizontal gallery
     * list.
     */
    class GalleryAsync extends AsyncTask<String, String, String>
    {
        /**
         * 輪播器
         */
        List<IndexScenicGalleryModel> list;

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // A null or empty list leaves the gallery untouched, so an earlier successful load
            // stays visible.
            if (list != null && list.size() > 0)
            {
                // view.findViewById finds the same RecyclerView on every reload because the root
                // view is cached. A fresh layout manager and adapter replace the old ones each
                // time.
                gallery_recycler = (MyRecyclerView) view.findViewById(R.id.gallery_recyclerview);
                gallery_recycler.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gallery_recycler.setLayoutManager(linearLayoutManager);
                // A second SnapHelper on the same RecyclerView would throw, because a fling
                // listener is already set; the null check keeps exactly one.
                if (ScenicsnapHelper == null)
                {
                    ScenicsnapHelper = new LinearSnapHelper();
                    ScenicsnapHelper.attachToRecyclerView(gallery_recycler);
                }
                // Turning off nested scrolling leaves vertical scrolling to the enclosing
                // NestedScrollView while this list scrolls sideways.
                gallery_recycler.setNestedScrollingEnabled(false);
                IndexRecyclerAdapter adapter = new IndexRecyclerAdapter(getActivity(), list);
                gallery_recycler.setAdapter(adapter);
                if (linearSnapHelper == null)
                {
                    linearSnapHelper = new LinearSnapHelper();
                }
                    // The item count is passed to the custom MyRecyclerView so its decoration
                    // matches the number of gallery items.
                    gallery_recycler.setItemDecoration(getActivity(), list.size());
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Runs off the main thread; the list is handed to onPostExecute through the field.
            list = ScenicModel.getGallery(getActivity());
            return null;
        }
    }

    /**
     * Binds gallery entries: the cover image, title, an optional rating row read from the local
     * database, and a click that opens the place's detail screen.
     */
    class IndexRecyclerAdapter extends RecyclerView.Adapter<IndexRecyclerAdapter.ViewHolder>
    {
        private LayoutInflater mInflater;
        private List<IndexScenicGalleryModel> models;
        private Context context;

        public IndexRecyclerAdapter(Context context, List<IndexScenicGalleryModel> models)
        {
            this.mInflater = LayoutInflater.from(context);
            this.models = models;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = mInflater.inflate(R.layout.index_gallery_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            // Item images are sized from the full display, not from the parent view's width.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Width is the screen width minus 150 px, and height is five sixteenths of the screen
            // height, with integer division done first. On 1080×1920 this gives 930×600; a height
            // of 1917 gives (1917/16)*5 = 119*5 = 595.
            viewHolder.item_img.setLayoutParams(new LinearLayout.LayoutParams(width - 150, (height / 16) * 5));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            // The listener fades in a loaded bitmap over 500 ms, or shows the default placeholder
            // when the bitmap is null.
            imageLoader.displayImage(models.get(position).image_url, holder.item_img, new SimpleImageLoadingListener()
            {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    ImageView imageView = (ImageView) view;
                    if (loadedImage != null)
                    {
                        FadeInBitmapDisplayer.animate(imageView, 500);
                    }
                    else
                    {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                    }

                }
            });
            holder.item_text.setText(models.get(position).title);
            // The database is initialised on every bind before the query uses getDatabase().
            initDatabase(getActivity());
            // data_id is formatted with %d, so it must be an integer type. The query runs even
            // when offline, and its cursor is closed below on every path.
            Cursor tripadvisor_cursor =  getDatabase().rawQuery(String.format("Select * from Tripadvisor Where data_id = %d AND table_name like 'Scenic'", models.get(position).data_id), null);
            // When the device is offline, the rating layout is hidden, so a recycled holder does
            // not keep the state it had from its last bind.
            if(Utils.checkInternet(getActivity()))
            {
                // The rating row appears only when the device is online, a Tripadvisor row exists
                // for this scenic id, and its rating_image_url is non-empty. Every other case sets
                // the layout to GONE.
                if (tripadvisor_cursor.getCount() != 0)
                {
                    tripadvisor_cursor.moveToFirst();
                    final String imgUrl = tripadvisor_cursor.getString(tripadvisor_cursor.getColumnIndex("rating_image_url"));
                    if (imgUrl != null && !imgUrl.equals(""))
                    {
                        LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                        layout.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(imgUrl, holder.item_rank, new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                ImageView imageView = (ImageView) view;
                                if (loadedImage != null)
                                {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                }
                                else
                                {
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found));
                                }
                            }
                        });
                        // The review count from num_reviews fills the tripadvisor_link format
                        // string.
                        holder.item_comment.setText(String.format(getString(R.string.tripadvisor_link), tripadvisor_cursor.getInt(tripadvisor_cursor.getColumnIndex("num_reviews"))));
                    }
                    else
                    {
                        LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                        layout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                    layout.setVisibility(View.GONE);
                }
            }
            else
            {
                LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.scenic_list_tripadvisor_layout);
                layout.setVisibility(View.GONE);
            }
            // Closed after all branches so no cursor stays open whichever visibility was chosen.
            tripadvisor_cursor.close();

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), ScenicContentFragment.class);
                    // The full model is looked up by data_id when tapped, not when bound.
                    intent.putExtra("model", ScenicModel.getModel(models.get(position).data_id));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return models.size();
        }

        /**
         * Keeps the image, title, rating image and review-count views so that bind does not look
         * them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView item_img, item_rank;
            private TextView item_text, item_comment;
            View itemView;

            public ViewHolder(View view)
            {
                super(view);
                item_img = (ImageView) view.findViewById(R.id.gallery_item_img);
                item_text = (TextView) view.findViewById(R.id.gallery_item_text);

                item_rank = (ImageView) view.findViewById(R.id.index_scenic_list_rate);
                item_comment = (TextView) view.findViewById(R.id.index_scenic_list_comment);
                itemView = view;
            }
        }
    }

    /**
     * Loads the news list and rebuilds the news section as one inflated row per item.
     */
    class NewsAsync extends AsyncTask<String, String, String>
    {
        ArrayList<NewsModel> news_list;
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Clearing first lets a reload replace the rows instead of adding to the earlier ones.
            news_layout.removeAllViews();
            LayoutInflater item_inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // An empty list leaves the section blank after the clear above.
            for(int i = 0; i < news_list.size(); i ++){
                // A final local per row lets each click listener capture its own item.
                final NewsModel news_model = news_list.get(i);

                View itemView = item_inflater.inflate(R.layout.index_news_item, null, false);
                ImageView news_img = (ImageView) itemView.findViewById(R.id.news_list_img);
                TextView news_title = (TextView) itemView.findViewById(R.id.news_list_title);
                TextView news_date = (TextView) itemView.findViewById(R.id.news_list_date);
                imageLoader.displayImage(news_model.images_cover, news_img, new SimpleImageLoadingListener()
                {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null)
                        {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                        }
                        else
                        {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                        }
                    }
                });
                news_title.setText(news_model.title);
                news_date.setText(news_model.date_posted);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), NewsContentFragment.class);
                        intent.putExtra("model", news_model);
                        startActivity(intent);
                    }
                });
                news_layout.addView(itemView);
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {

            // Runs off the main thread; onPostExecute reads the result from the field.
            news_list = NewsModel.GetGalleryLists(getActivity());
            return null;

        }
    }

    /**
     * Fetches weather for the device location inside one sub-admin area, or for the default
     * coordinates otherwise, and then fades the weather widget in.
     */
    class WeatherAsync extends AsyncTask<String, String, String>
    {
        WeatherModel weatherModel = null;
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // A null model or a location name equal to the text "null" leaves the weather layout
            // as it was, so nothing is shown on a failed fetch.
            if (weatherModel != null && !weatherModel.locationName.equals("null"))
            {
                weather_icon.setImageResource(Utils.GetImageResId(getActivity(), weatherModel.icon_num));
                weather_county.setText(weatherModel.locationName);
                weather_temp.setText(weatherModel.t);
                weather_rain_prob.setText(String.format("降雨機率%s", weatherModel.pop));
                weather_layout.setVisibility(View.VISIBLE);
                // The alpha is set to 0 before the layout is shown so the animation below fades it
                // in from transparent over 1000 ms.
                weather_layout.setAlpha(0.0f);
                weather_layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), WeatherContentFragment.class);
                        intent.putExtra("model", weatherModel);
                        startActivity(intent);
                    }
                });
                weather_layout.animate()
                        .alpha(1.0f)
                        .setDuration(1000)
                        .start();
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Without a location the model stays null, and onPostExecute shows nothing.
            if (getLocation() != null)
            {
                Location location = getLocation();
                Address address = Utils.getGeocode(getActivity(), location);
                try
                {
                    // Only a sub-admin area of "桃園市" uses the device coordinates; any other area
                    // uses GlobalVariable's defaults.
                    if (address.getSubAdminArea().equals("桃園市"))
                    {
                        weatherModel = WeatherModel.GetModel(location.getLatitude(), location.getLongitude());
                    }
                    else
                    {
                        weatherModel = WeatherModel.GetModel(GlobalVariable.default_latitude, GlobalVariable.default_longitude);
                    }
                }
                catch (Exception e)
                {
                    // Any exception, such as a null address or a null sub-admin area from the
                    // geocoder, also falls back to the default coordinates, and the message is
                    // logged.
                    weatherModel = WeatherModel.GetModel(GlobalVariable.default_latitude, GlobalVariable.default_longitude);
                    Log.e("Weather", e.getMessage());
                }
            }
            return null;
        }
    }

    /**
     * Loads the home banner greeting for the current location and shows its first entry in the
     * toolbar.
     */
    class BannerGreetingAsync extends AsyncTask<String, String, String>
    {
        ArrayList<GreetingModel.Index> model;
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Only index 0 is used; later entries in the list are ignored.
            if(model.size() > 0) {
                greeting_title.setText(model.get(0).title);
                greeting_content.setText(model.get(0).subtitle);
                imageLoader.displayImage(model.get(0).image, index_banner, new SimpleImageLoadingListener()
                {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null)
                        {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                        }
                        else
                        {
                            // On a failed load, the banner view gets the default placeholder; it
                            // is the same view the listener receives.
                            index_banner.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                        }
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // Runs off the main thread with whatever getLocation() returns at that moment.
            model = GreetingModel.getHomeBannerGreeting(getActivity(), getLocation());
            return null;
        }
    }

    /**
     * Loads area suggestion cards and shows them in a horizontal list that is revealed only when
     * there is at least one card.
     */
    class FunGreetingAsync extends AsyncTask<String, String, String>
    {
        ArrayList<GreetingModel.AreaNav> model;
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            if(model.size() > 0) {
                fun_recycler = (RecyclerView) view.findViewById(R.id.fun_recyclerview);
                // The list is made visible only here, so it stays hidden until a non-empty result
                // arrives.
                fun_recycler.setVisibility(View.VISIBLE);
                fun_recycler.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                fun_recycler.setLayoutManager(linearLayoutManager);
                fun_recycler.setNestedScrollingEnabled(false);
                // Same single-attach rule as the gallery: one snap helper per RecyclerView.
                if (funSnapHelper == null)
                {
                    funSnapHelper = new LinearSnapHelper();
                    funSnapHelper.attachToRecyclerView(fun_recycler);
                }
                FunRecyclerAdapter adapter = new FunRecyclerAdapter(getActivity(), model);
                fun_recycler.setAdapter(adapter);
                if (linearSnapHelper == null)
                {
                    linearSnapHelper = new LinearSnapHelper();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {
            // The device location is passed on only when it falls in "桃園市". In every other case,
            // including a missing location or a geocoding failure, null is passed so the greeting
            // is not location-based.
            if (getLocation() != null)
            {
                Location location = getLocation();
                try
                {
                    Address address = Utils.getGeocode(getActivity(), location);
                    if (address.getSubAdminArea().equals("桃園市"))
                    {
                        model = GreetingModel.getHomeGreeting(getActivity(), getLocation());
                    }
                    else
                    {
                        model = GreetingModel.getHomeGreeting(getActivity(), null);
                    }
                }
                catch (Exception e)
                {
                    model = GreetingModel.getHomeGreeting(getActivity(), null);
                }
            }
            else
            {
                model = GreetingModel.getHomeGreeting(getActivity(), null);
            }
            return null;
        }
    }

    /**
     * Binds suggestion cards. Each card's button loads that point's detail before opening it.
     */
    class FunRecyclerAdapter extends RecyclerView.Adapter<FunRecyclerAdapter.ViewHolder>
    {
        private LayoutInflater mInflater;
        private ArrayList<GreetingModel.AreaNav> models;

        public FunRecyclerAdapter(Context context, ArrayList<GreetingModel.AreaNav> models)
        {
            this.mInflater = LayoutInflater.from(context);
            this.models = models;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = mInflater.inflate(R.layout.fun_gallery_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            holder.title.setText(models.get(position).title);
            holder.content.setText(models.get(position).description);
            holder.btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The task is stored in the fragment field so onStop can cancel it. A second
                    // tap replaces the reference without cancelling the earlier task.
                    detailAsync = new DetailAsync(models.get(position).content_id);
                    // Unlike the section loaders, this uses execute, so it runs on AsyncTask's
                    // serial executor.
                    detailAsync.execute("");
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return models.size();
        }

        /**
         * Keeps the title, description and button views for reuse across binds.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView title, content;
            private Button btn;
            View itemView;

            public ViewHolder(View view)
            {
                super(view);
                title = (TextView) view.findViewById(R.id.index_fun_title);
                content = (TextView) view.findViewById(R.id.index_fun_content);
                btn = (Button) view.findViewById(R.id.index_fun_btn);
                itemView = view;
            }
        }
    }

}
