/*
 * Runs the main screen: a bottom tab bar whose tabs carry BaseFragment tags, a collapsing toolbar
 * whose header layout changes per fragment, and one SQLite database opened from assets and shared
 * by every query here. onCreate wires the tabs, opens the database, shows the restored or
 * first-tab fragment, then starts a background fetch of the server's database version, starts
 * location updates and adds missing columns. Tab selection and back presses both go through
 * switchInFragment and initToolbar, which keep currentFragment and the cached header views in
 * step. Each location fix is matched against geofence records; a near one raises a notification
 * unless NotificationLog shows a recent one, and its navigation rows are marked done. QR scan
 * results matching a site prefix open a web page.
 */
package com.melvitix.fusing;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.GeofencingContentFragment;
import com.melvitix.fusing.fragments.UpdateFragment;
import com.melvitix.fusing.fragments.WebFragment;
import com.melvitix.fusing.main.IndexFragment;
import com.melvitix.fusing.model.GeofenceModel;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.widget.MyTabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult handles a result only when its request code equals this value; results for
     * other request codes are passed to the superclass only.
     */
    private final int QRCODE_REQUEST = 49374;

    /**
     * Log tag used when a geofence notification is sent.
     */
    private static final String TAG = "Beacon";
    /**
     * Looked up from the same R.id.tabLayout as mTab, so both fields refer to one view; this one
     * is assigned after initTabBar has already used mTab.
     */
    MyTabLayout tabLayout;
    MyTabLayout mTab;
    /**
     * Filled by initDatabase; db is then read by addDBfield, the version check's onPostExecute and
     * the location listener through checkAndSend.
     */
    private AssetsDatabaseManager dbManager;
    private SQLiteDatabase db;

    /**
     * Fragment now shown in content_frame; switchInFragment hides it before showing the next one,
     * and onSaveInstanceState stores it under the key mContent.
     */
    private BaseFragment currentFragment;
    /**
     * Checked with the selected tab in onBackPressed to choose between the exit prompt and
     * returning to the first tab.
     */
    private boolean isClose = true;

    /**
     * Started in onCreate and cancelled in onStop.
     */
    StartAsync async;

    /**
     * Cache of inflated toolbar header layouts keyed by layout resource id, so each layout is
     * inflated at most once per activity.
     */
    HashMap<Integer, View> ViewMap;
    /**
     * Written by the app bar offset listener and read by initToolbar, so a new header opens
     * collapsed when the previous one was collapsed.
     */
    boolean appToolBarHide = false;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Set on the worker thread by getMessageFromServer and read on the main thread in
     * onPostExecute; stays null when the request fails or returns null.
     */
    private JSONObject msg_json_data;

    LocationManager locationManager = null;
    Location location;
    /**
     * Static, so it outlives this activity instance; onDestroy clears it so the next instance can
     * register its own.
     */
    static LocationListener locationListener;

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no update prompt
        // appears after the screen is stopped.
        if (async != null) {
            async.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null && locationListener != null) {
            // Updates are removed and the static reference cleared, so the next setGPSCheck call
            // registers a listener bound to the new activity.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    @Override
    public void onBackPressed() {
        // On the first tab the user is asked to confirm leaving; on any other tab back returns to
        // the first tab instead of leaving.
        if(isClose == true && tabLayout.getSelectedTabPosition() == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒");
            builder.setMessage("是否離開桃園智慧遊？");
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Calls the superclass handler directly, which skips this override and
                    // performs the normal back action.
                    MainActivity.super.onBackPressed();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        }else {
            // The first tab's fragment is shown and its header rebuilt; the select() call below
            // also fires onTabSelected, so the switch and toolbar setup run a second time for the
            // same fragment.
            BaseFragment baseFragment = (BaseFragment) tabLayout.getTabAt(0).getTag();
            switchInFragment(baseFragment);
            initToolbar(baseFragment.getToolLayoutID(), baseFragment.getTitle());
            isClose = true;
            tabLayout.getTabAt(0).select();
            ((IndexFragment) baseFragment).main_view.smoothScrollTo(0, 0);
            // The bar is expanded with animation so the first tab's header is visible again after
            // the scroll to the top.
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_main);
            appBarLayout.setExpanded(true, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /* Handle The Life Circle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //GET Main Layout
        setContentView(R.layout.activity_main);

        //最下面的tabbar初始化
        mTab = (MyTabLayout) findViewById(R.id.tabLayout);
        // The tab listener is attached before any tab is selected, so later selections go through
        // switchInFragment and initToolbar.
        initTabBar();

        //DB 初始化
        initDatabase();
        // initToolbar reads this cache, so it must exist before the first initToolbar call below
        // or that call fails.
        ViewMap = new HashMap<>();


        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);

        //嘗試取得一開始的fragment
        if (savedInstanceState != null) {
            //restore current fragment
            currentFragment = (BaseFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        //如果無法取得currentFragment, 則搜尋tabLayout，把第一頁當作初始頁
        if (currentFragment == null) {
            //It is first start.
            currentFragment = (BaseFragment) tabLayout.getTabAt(0).getTag();
        }
        // currentFragment already equals the fragment passed to switchInFragment, so on first
        // start no hide is queued and only the add runs.
        initToolbar(currentFragment.getToolLayoutID(), currentFragment.getTitle());
        //Data handling
        switchInFragment(currentFragment);

        //第一次start 背景執行
        async = new StartAsync();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue; the string argument is not read.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        // Asks for location permission or starts location updates; see setGPSCheck.
        setGPSCheck();

        // Runs after initDatabase because it uses db.
        addDBfield();

    }

    /**
     * Each column is probed with a SELECT; SQLite throws SQLiteException when the column is
     * missing, and only then is ALTER TABLE run, so later launches leave the schema unchanged.
     */
    private void addDBfield() {
        //add Shop field
        String check_sql = "SELECT support_pay FROM Shop;";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(check_sql, null);
            cursor.close();
        } catch (SQLiteException se) {
            // The single ALTER runs inside a transaction that is marked successful before it ends,
            // so the change is committed.
            db.beginTransaction();
            String add_sql = "ALTER TABLE Shop ADD COLUMN support_pay Integer";
            db.execSQL(add_sql);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        //add NotificationLog field
        check_sql = "SELECT template_id FROM NotificationLog;";
        cursor = null;
        try {
            cursor = db.rawQuery(check_sql, null);
            cursor.close();
        } catch (SQLiteException se) {
            db.beginTransaction();
            String add_sql = "ALTER TABLE NotificationLog ADD COLUMN template_id Integer";
            db.execSQL(add_sql);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Replaces the collapsing toolbar's header with layout newView, fades it in, sets the title
     * text, restores the expanded or collapsed state and installs one offset listener that fades
     * the title in as the bar collapses.
     */
    public void initToolbar(int newView, String title) {


        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        LayoutInflater _inflater = LayoutInflater.from(this);
        View newToolbarLayout = null;

        //自flow功能的View快取
        newToolbarLayout = ViewMap.get(newView);

        // On a cache miss the layout is inflated without a parent and stored, so returning to a
        // tab reuses the same view and its state.
        if (newToolbarLayout == null) {
            //若快取沒抓到則reload
            newToolbarLayout = _inflater.inflate(newView, null);
            //加入快取中
            ViewMap.put(newView, newToolbarLayout);
        }

        // Child 0 is treated as the header and removed only when more than one child is present,
        // so a lone child is kept.
        if (collapsingToolbarLayout.getChildCount() > 1) {
            //remove old view
            collapsingToolbarLayout.removeViewAt(0);
        }
        //add new view
        collapsingToolbarLayout.addView(newToolbarLayout, 0);
        //simple animation
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // The fade-in is attached to the new header and started at once.
        newToolbarLayout.setAnimation(anim);
        anim.start();

        //Core: toolbar here
        //代入Toolbar元件
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //=== 標題設定 ===
        final TextView nav_title = (TextView) toolbar.findViewById(R.id.nav_title);
        nav_title.setText(title); //設定左上方字串

        //deal with scroll
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_main);
        // The expanded state is applied without animation, copying whatever appToolBarHide the
        // previous header's listener left.
        appBarLayout.setExpanded(appToolBarHide ? false : true, false);

        // The listener from the previous call is removed, so only one listener updates the
        // title view.
        if (offsetChangedListener != null) {
            // Without this removal every initToolbar call would add a listener, each updating a
            // different title reference.
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i runs from 0 when expanded to minus the scroll range when collapsed;
                // with a range of 400, offset -360 gives 0.9 (title alpha 0.9, hidden flag set)
                // and offset -200 gives 0.5 (title alpha 0, flag cleared).
                float toolBarFullyVisibilityPercentage = (float) Math.abs(i) /
                        (float) appBarLayout.getTotalScrollRange(); // 0~1
                if (toolBarFullyVisibilityPercentage > 0.85) {
                    nav_title.setAlpha(toolBarFullyVisibilityPercentage);
                    appToolBarHide = true;
                } else if (Double.isNaN(toolBarFullyVisibilityPercentage)) {
                    nav_title.setAlpha(1.0f);
                    appToolBarHide = true;
                } else {
                    nav_title.setAlpha(0.0f);
                    appToolBarHide = false;
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }


    /**
     * Returns the header view added by the latest initToolbar call at index 0 of the collapsing
     * layout.
     */
    public View getToolbarView() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        return collapsingToolbarLayout.getChildAt(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under mContent, the same key onCreate reads when restoring.
        getSupportFragmentManager().putFragment(outState, "mContent", currentFragment);

    }


    /* Exterior Method */

    public void initDatabase() {

        // initManager must run before getManager, which returns the manager it set up; the
        // database is then opened by its asset name.
        AssetsDatabaseManager.initManager(this);
        dbManager = AssetsDatabaseManager.getManager();
        db = dbManager.getDatabase("Mobile.db");
    }

    public SQLiteDatabase getDatabase() {

        return db;
    }

    /* init 底部選單 */

    public void initTabBar() {

        // Selecting a tab swaps in the fragment stored as that tab's tag and builds its toolbar
        // header; unselect and reselect do nothing.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //取得Fragment
                BaseFragment baseFragment = (BaseFragment) tab.getTag();

                //置換
                switchInFragment(baseFragment);
                //初始化toolbarlayout
                initToolbar(baseFragment.getToolLayoutID(), baseFragment.getTitle());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTab.addOnTabSelectedListener(listener);

    }

    /**
     * Not-yet-added fragments are added to content_frame, hiding the current one unless they are
     * the same; added ones are shown after hiding the current one, and when both are the same the
     * show leaves it visible. commitNow runs the transaction at once, so isAdded is already true
     * on the next call.
     */
    public void switchInFragment(BaseFragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Close transition animation for the change.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);  //動畫
        if (!newFragment.isAdded()) {    // 先判斷是否被add過
            if (currentFragment != newFragment) {
                // The hide and the add below go into one transaction, committed once.
                transaction.hide(currentFragment); // 隱藏當前的fragment
            }
            transaction.add(R.id.content_frame, newFragment).commitNow();
        } else {
            transaction.hide(currentFragment); // 隱藏當前的fragment
            transaction.show(newFragment).commitNow(); // 把已經add過的fragment顯示出來
        }
        // Updated after the commit so the next switch hides the fragment now shown.
        currentFragment = newFragment;  //重置取得當前fragment
    }

    /**
     * Runs on the worker thread from doInBackground; any exception is swallowed, leaving
     * msg_json_data as it was.
     */
    public void getMessageFromServer() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lang", getResources().getString(R.string.language)));
        try {
            // GET request to the update API's db-version endpoint with no request body.
            JsonDataConnection jsonConn = new JsonDataConnection(GlobalVariable.apiUpdateUrl + "db-version", "Get", null);
            JSONObject jsonData = jsonConn.ActionJsonDataConnection();
            // A null reply keeps the earlier value, so onPostExecute then skips the check.
            if (jsonData != null) {
                msg_json_data = jsonData;
            }
        } catch (Exception e) {
        }


    }

    /**
     * Fetches the server version in doInBackground, then on the main thread ensures tables and
     * columns exist and prompts for an update when the stored version differs.
     */
    class StartAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                getMessageFromServer();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            String strLanguage = getResources().getString(R.string.language);


            // Nothing in this block runs when the fetch failed.
            if (MainActivity.this.msg_json_data != null) {
                // Creates DBVer if absent so the SELECT below finds a table.
                String CREATE_DB_TABLE = "create table if not exists DBVer (db_ver TEXT);";
                db.execSQL(CREATE_DB_TABLE);

                //add Member field
                String check_sql = "SELECT phone FROM Member;";
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(check_sql, null);
                    cursor.close();
                } catch (SQLiteException se) {
                    db.beginTransaction();
                    String add_sql = "ALTER TABLE Member ADD COLUMN phone TEXT";
                    db.execSQL(add_sql);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }

                // Set to true when the user declines the prompt; later runs of this check then
                // skip the comparison.
                if (!GlobalVariable.noUpdate) {
                    Cursor cussor = null;
                    try {
                        JSONObject jobj = null;

                        jobj = msg_json_data;

                        // getString throws JSONException when db_ver is missing, which is caught
                        // below without a prompt.
                        String newDBVer = jobj.getString("db_ver");
                        // A blank server version skips the comparison entirely.
                        if (newDBVer.trim().length() != 0) {
                            String sql = "SELECT * FROM DBVer";
                            cussor = db.rawQuery(sql, null);
                            int rows_num = cussor.getCount();
                            // With a stored row the versions are compared; with an empty table the
                            // user is prompted directly.
                            if (rows_num != 0) {
                                cussor.moveToFirst();
                                // zh-tw reads column db_ver; any other language reads db_ver_ plus
                                // the language string, for example "en" gives db_ver_en.
                                String culName = strLanguage.equals("zh-tw") ? "db_ver" : String.format("db_ver_%s", getString(R.string.language));
                                String oldDBVer = cussor.getString(cussor.getColumnIndex(culName));
                                // Any difference prompts, whether the server version is older or
                                // newer.
                                if (!newDBVer.equals(oldDBVer)) {
                                    //不相等,詢問
                                    AlertDialog.Builder builder = null;
                                    // The custom dialog style is applied only on API 23 and above.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        builder = new android.app.AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                                    } else {
                                        builder = new android.app.AlertDialog.Builder(MainActivity.this);
                                    }
                                    builder.setTitle(getResources().getString(R.string.setting_title));
                                    builder.setMessage(getResources().getString(R.string.update_have_new_ver));
                                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Confirming opens UpdateFragment as an activity with
                                            // the index extra set to true.
                                            Intent intent = new Intent(MainActivity.this, UpdateFragment.class);
                                            intent.putExtra("index", true);
                                            MainActivity.this.startActivity(intent);
                                        }
                                    });
                                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            GlobalVariable.noUpdate = true;
                                        }
                                    });
                                    builder.show();
                                }

                            } else {
                                //沒有版本資料, 詢問是否更新
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                                // Same prompt and actions as the branch above, used when no
                                // version has been stored.
                                builder.setTitle(getResources().getString(R.string.setting_title));
                                builder.setMessage(getResources().getString(R.string.update_have_new_ver));
                                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(MainActivity.this, UpdateFragment.class);
                                        intent.putExtra("index", true);
                                        MainActivity.this.startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        GlobalVariable.noUpdate = true;
                                    }
                                });
                                builder.show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed even when the JSON lookup throws.
                        if (cussor != null) cussor.close();
                    }

                }

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Skipped when no result intent came back.
        if (requestCode == QRCODE_REQUEST && intent != null) {
            // Parses the scan result; a null result means the intent did not carry a scan.
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanningResult != null) {
                //取得掃描內容
                String scanContent = scanningResult.getContents();
                //取得掃描格式
                String scanFormat = scanningResult.getFormatName();
                // Only QR codes that start with this site prefix are opened; other scans are dropped
                // without a message.
                if (scanFormat.equals("QR_CODE") && scanContent.startsWith("https://travel.tycg.gov.tw/go/")) {
                    Bundle params = new Bundle();
                    params.putString("title", scanContent);
                    // Analytics event with the scanned text as its title parameter.
                    GlobalVariable.mFirebaseAnalytics.logEvent("QRCode掃描", params);

                    // WebFragment is started as an activity with a fixed title and the scanned
                    // URL.
                    Intent myIntent = new Intent(this, WebFragment.class);
                    myIntent.putExtra("nav_title", "導覽介紹");
                    myIntent.putExtra("url", scanContent);
                    startActivity(myIntent);
                }
            }
        }
    }

    /**
     * Picks a low-power, coarse provider; getBestProvider with enabledOnly false may pick a
     * provider that is currently disabled.
     */
    private void setGPSCheck() {
        // 取得系統定位服務
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, false);

        // When permission is not yet granted it is requested with request code 1, and this call
        // registers no listener.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // The last known location is stored in the field.
            location = locationManager.getLastKnownLocation(provider);
            // The listener is static, so only one is registered at a time; onDestroy removes it so
            // the next MainActivity instance registers its own.
            if (locationListener == null) {
                locationListener = new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        //
                        //取得本地端 遊程 action
                        //
                        ArrayList<HashMap<String, Object>> GEO_list = GeofenceModel.getList(MainActivity.this, location);
                        // Each nearby geofence item is checked against its own trigger distance.
                        for (HashMap<String, Object> item : GEO_list) {
                            // ItemDistance is stored as a String and parsed here; a non-numeric
                            // value throws NumberFormatException.
                            double distance = Double.valueOf((String) item.get("ItemDistance"));
                            GeofenceModel model = (GeofenceModel) item.get("Item");

                            // The threshold is the larger of 175 and trigger_radius: a radius of
                            // 100 gives 175, a radius of 300 gives 300.
                            double basic_distance = 175;
                            if (model.trigger_radius > 175) {
                                basic_distance = model.trigger_radius;
                            }
                            //距離小於basic_distance 則發出通知
                            if (distance < basic_distance) {
                                // A ParseException from a bad stored time is logged and the loop
                                // goes on to the next item.
                                try {
                                    checkAndSend(model);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };
                // Requests updates from the chosen provider at most every 10000 ms with no minimum
                // distance.
                locationManager.requestLocationUpdates(provider, 10000, 0, locationListener);
            }
        }
    }

    /**
     * Sends at most one notification per gps_id within trigger_interval seconds and records the
     * time in NotificationLog, then marks matching navigation area and point rows done whether or
     * not a notification was sent.
     */
    public void checkAndSend(GeofenceModel model) throws ParseException {
        //chech notification log
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Boolean isTrigged = false;
        // Looks up this geofence's GPS log entry; only the first matching row is read.
        Cursor log_cursor = db.rawQuery(String.format("select * from NotificationLog where data_id = %d AND type like 'GPS' ", model.gps_id), null);
        try {
        log_cursor.moveToFirst();
        if (log_cursor.getCount() > 0) {
            // A stored time not in the yyyy-MM-dd HH:mm:ss pattern throws ParseException, which
            // reaches the caller.
            Date triggedTime = sdf.parse(log_cursor.getString(log_cursor.getColumnIndex("trigged_time")));

            // Seconds since the logged trigger: logged at 10:00:00 with now 10:05:00 gives 300, so
            // a trigger_interval of 600 suppresses the notification and one of 200 allows it.
            int day_deff = (int) ((new Date().getTime() - triggedTime.getTime()) / 1000);
            isTrigged = day_deff < model.trigger_interval ? true : false;
        }

        if (!isTrigged) {
            String geofenceTransitionTitle = model.name;

            sendNotification(geofenceTransitionTitle, model.description, model.content_id);
            Log.i(TAG, geofenceTransitionTitle);

            //將已經觸發的內容寫入DB
            ContentValues cv = new ContentValues();
            // Written in the same pattern that the parse above reads.
            cv.put("trigged_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));

            // The first trigger inserts a full row; later triggers update only trigged_time on the
            // existing row.
            if (log_cursor.getCount() == 0) {
                cv.put("data_id", model.gps_id);

                cv.put("content_id", model.content_id);
                cv.put("name", model.name);
                cv.put("coordinate_nlat", model.coordinate_nlat);
                cv.put("coordinate_elong", model.coordinate_elong);
                cv.put("type", "GPS");
                db.insert("NotificationLog", null, cv);
            } else {
                db.update("NotificationLog", cv, String.format("data_id = %d AND type like 'GPS' ", model.gps_id), null);
            }
        }
        } finally {
            log_cursor.close();
        }
        // Runs whether or not a notification was sent, so entering the area always marks its rows
        // done.
        Cursor nav_cursor = db.rawQuery(String.format("select * from NavAreas_Scenic_Navigation where gps_id = %d ", model.gps_id), null);
        if (nav_cursor.getCount() > 0) {
            db.execSQL(String.format("Update NavAreas_Scenic_Navigation Set isDone = 1 where gps_id = %d ", model.gps_id));
        }
        nav_cursor.close();

        Cursor point_cursor = db.rawQuery(String.format("select * from NavPoint where gps_id = %d ", model.gps_id), null);
        if (point_cursor.getCount() > 0) {
            // Only NavPoint rows with is_beacon = 0 are marked done.
            db.execSQL(String.format("Update NavPoint Set isDone = 1 where gps_id = %d AND is_beacon = 0", model.gps_id));
        }
        point_cursor.close();
    }

    /**
     * Logs an analytics event, then posts a high-priority notification whose tap opens
     * GeofencingContentFragment for content_id with MainActivity as its parent in the back stack.
     */
    private void sendNotification(String notificationTitle, String notificationDetail, int content_id) {

        Bundle params = new Bundle();
        params.putString("title", notificationTitle);
        GlobalVariable.mFirebaseAnalytics.logEvent("GPS觸發訊息", params);

        Intent notificationIntent = new Intent(getApplicationContext(), GeofencingContentFragment.class);
        // Tells the opened screen which content to show.
        notificationIntent.putExtra("content_id", content_id);

        // Construct a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(MainActivity.class);

        // Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent);

        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(GlobalVariable.geoservice_notfication_id, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // setSmallIcon is called twice in this chain; the later call sets the final icon.
        notificationBuilder.setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setContentTitle(notificationTitle)
                .setContentText(notificationDetail)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.icon_navgation)
                .setContentIntent(notificationPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);

        // Get an instance of the NotificationManager service
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The global counter is used as both the PendingIntent request code and the notification
        // id, and is bumped afterwards, so each notification gets its own id and does not replace
        // earlier ones.
        mNotificationManager.notify(GlobalVariable.geoservice_notfication_id, notificationBuilder.build());
        GlobalVariable.geoservice_notfication_id += 1;
    }
}
