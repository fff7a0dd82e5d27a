/*
 * Activity that shows an augmented-reality camera view through ArchitectView, configured from a
 * SampleData extra and loaded from under the Evvivo/ asset folder. Scripts in the experience
 * send JSON back. A model_appear action names an item as type_id; it logs an analytics event,
 * plays a chime the first time that id is seen, shows a title panel (plus a video button for video
 * items) and marks the matching Album row done in Mobile.db. A model_disappear action hides the
 * panel again. The lifecycle callbacks forward to the view in order, and the compass listener is
 * registered only while the activity is resumed.
 */
package com.melvitix.fusing.evvivo;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.evvivo.location.LocationProvider;
import com.melvitix.fusing.evvivo.util.SampleData;
import com.google.android.youtube.player.YouTubeIntents;
import com.evvivo.architect.ArchitectJavaScriptInterfaceListener;
import com.evvivo.architect.ArchitectStartupConfiguration;
import com.evvivo.architect.ArchitectView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ARFragment extends AppCompatActivity {

    /**
     * Joined with SampleData.getPath() in onPostCreate to build the path given to load.
     */
    private static final String SAMPLES_ROOT = "Evvivo/";

    ArchitectView architectView;
    private String arExperience;
    /**
     * Ids seen since onCreate; it limits the chime to one play per id for each activity instance.
     */
    private ArrayList<String> checked_list;
    private HashMap<String, String> titleHashMap;
    /**
     * The player made by the latest playCheckSound call; onDestroy releases it.
     */
    private MediaPlayer mp;

    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {
        @Override
        public void noProvidersEnabled() {
            Toast.makeText(ARFragment.this, R.string.no_location_provider, Toast.LENGTH_LONG).show();
        }
    };

    private final ArchitectView.SensorAccuracyChangeListener sensorAccuracyChangeListener = new ArchitectView.SensorAccuracyChangeListener() {
        @Override
        public void onCompassAccuracyChanged(int accuracy) {
            // On the platform scale, lower values mean less accurate readings, so LOW and
            // UNRELIABLE readings both raise the toast.
            if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                Toast.makeText(ARFragment.this, R.string.compass_accuracy_low, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_fragment);

        Bundle params = new Bundle();
        params.putString("title", "進入搜尋狀態");
        GlobalVariable.mFirebaseAnalytics.logEvent("AR搜集老照片", params);

        checked_list = new ArrayList<>();

        architectView = (ArchitectView) this.findViewById(R.id.ar_main);

        // The launching intent must carry a SampleData under the key sampleData; every camera
        // setting and the experience path come from it.
        final SampleData sampleData = (SampleData) getIntent().getSerializableExtra("sampleData");

        final ArchitectStartupConfiguration config = new ArchitectStartupConfiguration();
        config.setLicenseKey(this.getString(R.string.evvivo_license_key));
        config.setCameraPosition(sampleData.getCameraPosition());
        config.setCameraResolution(sampleData.getCameraResolution());
        config.setCameraFocusMode(sampleData.getCameraFocusMode());
        config.setCamera2Enabled(sampleData.isCamera2Enabled());

        config.setFeatures(sampleData.getArFeatures());
        titleHashMap = new HashMap<>();
        titleHashMap.put("QQkAbDeRgns", "什麼！青年活動中心曾經是？");
        titleHashMap.put("SvhioIajq7s", "晚年蔣公的日常生活是？");
        titleHashMap.put("PZIBKKFem-8", "蔣公為何喜歡角板山");
        titleHashMap.put("SgSnJq3FiO4", "為什麼經國先生喜歡慈湖大溪？");
        titleHashMap.put("fmVX7wXQPJc", "角板山行館-蔣公日常");
        titleHashMap.put("UDVkAlzy5yE", "蔣公在角板山看了什麼影片");
        titleHashMap.put("jAUAMumkHRg", "為何行館會有戰備隧道");
        titleHashMap.put("HJU7A6KY2IY", "宋美齡姪子在角板山的童年生活");


        arExperience = sampleData.getPath();

        architectView.onCreate(config);
        architectView.addArchitectJavaScriptInterfaceListener(new ArchitectJavaScriptInterfaceListener() {
            @Override
            public void onJSONObjectReceived(JSONObject jsonObject) {
                System.out.println(jsonObject);
                final LinearLayout ar_message_title_layout = (LinearLayout)findViewById(R.id.ar_message_title_layout);
                final Button ar_video_btn = (Button)findViewById(R.id.ar_video_btn);
                try {
                    if(jsonObject.getString("action").equals("model_appear")) {
                        // The metadata name is split on underscores. For example, video_abc gives
                        // type video and data_id abc, and data_id serves as both the Album
                        // target_id and the video id for the player. Only the first two parts are
                        // used, and the name needs at least one underscore.
                        final String type = jsonObject.getJSONObject("metadata").getString("name").split("_")[0];
                        final String data_id = jsonObject.getJSONObject("metadata").getString("name").split("_")[1];
                        System.out.println(type + ", " + data_id);

                        Bundle params = new Bundle();
                        params.putString("title", data_id);
                        GlobalVariable.mFirebaseAnalytics.logEvent("AR搜集老照片", params);

                        // The analytics event above fires on every appearance, but the chime plays
                        // only for ids not yet in checked_list.
                        if (!checked_list.contains(data_id)) {
                            playCheckSound();
                            checked_list.add(data_id);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // do UI thread stuff
                                ar_message_title_layout.setVisibility(View.VISIBLE);
                                // Only types containing video show the button, and each appearance
                                // replaces its click listener with one bound to the current
                                // data_id. Other types leave the button's visibility unchanged.
                                if(type.contains("video")){
                                    ar_video_btn.setVisibility(View.VISIBLE);
                                    ar_video_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The two flags ask the player intent for fullscreen
                                            // playback and for not finishing when the video ends.
                                            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(ARFragment.this, data_id, true, false);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        });

                        AssetsDatabaseManager.initManager(ARFragment.this);
                        AssetsDatabaseManager mg =AssetsDatabaseManager.getManager();
                        SQLiteDatabase db= mg.getDatabase("Mobile.db");

                        // Looks for rows with this id that are already done. The update below runs
                        // only when there are none, so repeat appearances leave the table alone.
                        Cursor cursor = db.rawQuery("select * from Album where target_id = ? AND isDone = 1 ", new String[]{data_id});

                        cursor.moveToFirst();
                        if(cursor.getCount() == 0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("isDone", 1);
                            // Sets isDone on every Album row with this target_id; when no row
                            // matches, nothing is written.
                            db.update("Album", contentValues, "target_id = ?", new String[]{data_id});
                        }
                        cursor.close();

                        Cursor log_cursor = db.rawQuery("Select * from Album where isDone = 1", null);

                        System.out.println(log_cursor.getCount());
                        log_cursor.close();
                    }
                    // This is tested separately from model_appear, so an action matching neither
                    // branch is ignored.
                    if(jsonObject.getString("action").equals("model_disappear")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // do UI thread stuff
                                ar_message_title_layout.setVisibility(View.GONE);
                                ar_video_btn.setVisibility(View.GONE);
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A missing action, metadata or name key ends up here and only prints the
                    // stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new player for the tycg raw sound on every call. A player fresh from create is
     * neither playing nor looping, so both checks pass and prepare is tried, with any exception it
     * throws ignored, before start.
     */
    private void playCheckSound() {
        if(mp != null)
            mp.release();
        mp = MediaPlayer.create(this, R.raw.tycg);
        if(!mp.isPlaying()){
            if(!mp.isLooping()){
                try {
                    mp.prepare();
                } catch (IllegalArgumentException e) {
                } catch (IllegalStateException e) {
                } catch (IOException e) {}
            }
            mp.start();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The view's onPostCreate follows its onCreate, and load comes after both. A failed load
        // shows a toast and logs the path, and the activity stays open.
        architectView.onPostCreate();
        try {
            architectView.load(SAMPLES_ROOT + arExperience);
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.error_loading_ar_experience), Toast.LENGTH_SHORT).show();
            Log.e("AR", "Exception while loading arExperience " + arExperience + ".", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view resumes before the compass listener is registered, and onPause reverses both,
        // so accuracy callbacks arrive only in the foreground.
        architectView.onResume();
        architectView.registerSensorAccuracyChangeListener(this.sensorAccuracyChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        architectView.onPause();
        architectView.unregisterSensorAccuracyChangeListener(sensorAccuracyChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view's cache is cleared before the view is destroyed, and the player is released
        // only if one was ever created.
        architectView.clearCache();
        architectView.onDestroy();

        if(mp != null)
            mp.release();
    }
}
