/*
 * Sets up app-wide services once at process start and turns nearby Estimote beacons into local
 * notifications. onCreate installs crash reporting, assigns the API base URLs, and prepares the
 * asset database manager, default SharedPreferences and Firebase Analytics. It then connects a
 * BeaconManager whose location discovery feeds found beacons into a listener. For each beacon
 * known to BeaconModel, the listener checks the NotificationLog table to throttle repeats, posts a
 * notification through sendNotification and records the trigger. Static fields share the
 * preferences, analytics instance, URLs and request codes with other classes, and the image loader
 * is configured last in onCreate.
 */
package com.melvitix.fusing;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.crashlytics.android.Crashlytics;
import com.melvitix.fusing.fragments.GeofencingContentFragment;
import com.melvitix.fusing.model.BeaconModel;
import com.melvitix.fusing.util.AssetsDatabaseManager;

import com.estimote.coresdk.common.config.EstimoteSDK;
import com.estimote.coresdk.recognition.packets.EstimoteLocation;
import com.estimote.coresdk.service.BeaconManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalVariable extends MultiDexApplication {

	private static GlobalVariable mInstance;
    /**
     * Assigned in onCreate; sendNotification uses it to log an event for every beacon notification
     * it posts.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Assigned in onCreate; activities such as IndexActivity can read it because the Application's
     * onCreate runs before any activity is created.
     */
    public static SharedPreferences myPreferences;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

    /**
     * The constructor does not set this, so the null check in onCreate creates it on first start.
     */
    private BeaconManager beaconManager;
    private boolean beaconNotificationsEnabled;

	/**
	 * Both URLs stay null until onCreate assigns them.
	 */
	public static String apiUrl;
	public static String apiUpdateUrl;

    public final static int ACCESS_FINE_LOCATION_CODE = 1;

	public final static int SCENIC_FILTER = 102;
	public final static int SHOP_FILTER = 202;
	public final static int STAY_FILTER = 302;

	public final static int SCENIC_SORT = 101;
	public final static int SHOP_SORT = 201;
	public final static int STAY_SORT = 301;

	//location
	public static boolean noUpdate=false;
	public static double default_latitude=24.993084;  //預設位置
	public static double default_longitude=121.301049;
	public static boolean nolocation=false;

	//Geofence
    public static int geoservice_notfication_id=(int) System.currentTimeMillis();

    //request_code 來源
    public final static int CitizenLoginRequestCode = 6;
    /**
     * The request codes 1 to 7 are all distinct, so a result or permission callback can tell which
     * request returned.
     */
    public final static int GoogleSignInRequestCode = 5;
    public final static int ACCESS_PHONE_CALL = 2;
    public final static int ACCESS_CAMARA = 3;
    public final static int ACCESS_STORAGE = 4;
    public final static int ACCESS_QRCODE = 7;

    /**
     * This only obtains the ImageLoader singleton; its configuration is applied with init at the
     * end of onCreate, and the library needs that before it displays any image.
     */
    public GlobalVariable() {
		imageLoader = ImageLoader.getInstance();
        beaconNotificationsEnabled = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by everything that follows.
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		super.onCreate();
        // Crash reporting starts first, so failures in the rest of onCreate can be reported.
        Fabric.with(this, new Crashlytics());

        apiUpdateUrl = "https://travel.tycg.gov.tw/api/update/";
        apiUrl = "https://travel.tycg.gov.tw/api/";

        // Prepares the manager that the beacon listener later uses to open Mobile.db.
        AssetsDatabaseManager.initManager(getApplicationContext());
        //init sharedPreferences
        myPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        //Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // beacon manager
        EstimoteSDK.initialize(getApplicationContext(), getString(R.string.beacon_AppID), getString(R.string.beacon_AppToken));

        if (beaconManager == null)
            beaconManager = new BeaconManager(getApplicationContext());

        // Connecting is asynchronous, and discovery starts only once the service-ready callback
        // fires.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                beaconManager.startLocationDiscovery();
            }
        });

        beaconManager.setLocationListener(new BeaconManager.LocationListener() {
            @Override
            public void onLocationsFound(List<EstimoteLocation> list) {
                // Discovery is paused while the found beacons are checked against the database,
                // and it is restarted after the loop.
                beaconManager.stopLocationDiscovery();
                for (EstimoteLocation beacon : list) {
                    // The unique key is split on hyphens and the second segment becomes the lookup
                    // id, so a key such as "x-42-y" yields "42".
                    String id = beacon.getUniqueKey().split("-")[1];
                    System.out.println(id);
                    // Beacons that BeaconModel does not know return null and are skipped without
                    // touching the database.
                    BeaconModel model = BeaconModel.getBeacon(id);

                    if (model != null) {
                        boolean isTrigged = false;

                        AssetsDatabaseManager.initManager(GlobalVariable.this.getApplicationContext());
                        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
                        SQLiteDatabase db = mg.getDatabase("Mobile.db");
                        // Returns at most the log rows for this beacon id with type Beacon. Their
                        // count later decides between insert and update.
                        Cursor log_cursor = db.rawQuery(String.format("select * from NotificationLog where data_id = %d AND type like 'Beacon'", model.beacon_id), null);
                        try {

                        // A previous trigger exists, so only the first row's trigged_time is
                        // compared with the interval.
                        if (log_cursor.getCount() > 0) {
                            log_cursor.moveToFirst();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date triggedTime = null;
                            try {
                                // If parsing fails, triggedTime stays null and the getTime call
                                // below throws a NullPointerException, which skips only this beacon.
                                triggedTime = sdf.parse(log_cursor.getString(log_cursor.getColumnIndex("trigged_time")));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date now = new Date();
                            // Elapsed time in seconds. For example, a trigger 600 s ago with
                            // trigger_interval 3600 gives 600 < 3600, so isTrigged is true and no
                            // notification is sent.
                            int day_deff = (int) ((now.getTime() - triggedTime.getTime()) / 1000);
                            if (day_deff < model.trigger_interval)
                                isTrigged = true;
                            else
                                isTrigged = false;
                        }

                        // Reached when there is no earlier log row or the interval has passed. The
                        // notification is posted before the trigger time is saved.
                        if (!isTrigged) {
                            sendNotification(model.title, model.description, model.content_id);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("trigged_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            // The first trigger inserts a full row with id, content, name,
                            // coordinates and type. Later triggers update only trigged_time on the
                            // existing row.
                            if (log_cursor.getCount() == 0) {
                                contentValues.put("data_id", model.beacon_id);
                                contentValues.put("content_id", model.content_id);
                                contentValues.put("name", model.title);
                                contentValues.put("coordinate_nlat", model.coordinate_nlat);
                                contentValues.put("coordinate_elong", model.coordinate_elong);
                                contentValues.put("type", "Beacon");

                                db.insert("NotificationLog", null, contentValues);
                            } else {
                                db.update("NotificationLog", contentValues, String.format("data_id = %d AND type like 'Beacon' ", model.beacon_id), null);
                            }

                            // Marks the beacon row as done in the Beacon table after each
                            // notification.
                            ContentValues beaconValues = new ContentValues();
                            beaconValues.put("isDone",1);
                            db.update("Beacon",beaconValues,String.format("beacon_id = %d",model.beacon_id),null);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            log_cursor.close();
                        }
                    }
                }
                // Resumes the discovery stopped at the start of this callback.
                beaconManager.startLocationDiscovery();
            }
        });

		//image loader
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Create configuration for ImageLoader (all options are optional)
		ImageLoaderConfiguration imgConfig = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(960, 720)
				.discCacheExtraOptions(960, 720, null).build();

		// Initialize ImageLoader with created configuration. Do it once.
		imageLoader.init(imgConfig);
	}

    /**
     * Logs an analytics event with the title, then posts a high-priority, auto-cancelling
     * notification. Tapping it opens the target with content_id in the extras, and MainActivity is
     * placed on the back stack below it.
     */
    private void sendNotification(String notificationTitle, String notificationDetail, int content_id) {
        Bundle params = new Bundle();
        params.putString("title", notificationTitle);
        mFirebaseAnalytics.logEvent("Beacon觸發訊息",params);

        Intent intent = new Intent(getApplicationContext(), GeofencingContentFragment.class);
        intent.putExtra("content_id", content_id);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);

        // The current notification id also serves as the request code, so each notification gets
        // its own PendingIntent. FLAG_ONE_SHOT lets it fire once.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(geoservice_notfication_id, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Build the notification with all of the parameters using helper
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.icon_navgation)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setContentTitle(notificationTitle)
                .setContentText(notificationDetail)
                .setDefaults(NotificationCompat.DEFAULT_ALL) // requires VIBRATE permission
                .setContentIntent(notificationPendingIntent)
                .setPriority(
                        NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        NotificationManager mNotificationManager
                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotificationManager.notify(geoservice_notfication_id, builder.build());
        // Incrementing after each post gives the next notification a new id, so it appears
        // alongside the earlier ones instead of replacing them.
        geoservice_notfication_id++;
    }

	public static synchronized GlobalVariable getInstance() {
		return mInstance;
	}
	
}
