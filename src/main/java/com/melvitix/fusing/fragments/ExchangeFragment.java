/*
 * Entry screen for the reward redeem. It shows how many old photos the user has collected and,
 * based on that count, either sends the user into a camera-based AR scene to collect more or
 * starts the server check for redeeming. onResume re-reads progress from AlbumModel and rebinds
 * the start button each time, so returning from the AR or album screens updates the texts and the
 * button's behaviour. The redeem runs as a chain: UUIDAsync fetches a token for the device serial,
 * its onPostExecute starts StatusAsync with that token, and a successful status opens
 * ExchangeConfirmFragment carrying the token. Both tasks are cancelled on stop or when
 * connectivity drops.
 */
package com.melvitix.fusing.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.AlbumModel;
import com.melvitix.fusing.model.ExchangeModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.evvivo.ARFragment;
import com.melvitix.fusing.evvivo.SampleCategory;
import com.melvitix.fusing.evvivo.util.SampleData;
import com.melvitix.fusing.evvivo.util.SampleJsonParser;

import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {
    Button start;
    Button old_photo;
    TextView finish;
    TextView ps;
    /**
     * Map with "finish" and "total" counts from AlbumModel, refreshed in onCreate and on every
     * onResume.
     */
    HashMap<String,Integer> oldPhotoProcess;
    /**
     * Kept as fields so onStop and the network listener can cancel whichever task is running.
     * statusAsync is set only once a token has arrived.
     */
    StatusAsync statusAsync;
    UUIDAsync uuidAsync;
    SQLiteDatabase db;
    @Override
    protected void onStop() {
        super.onStop();
        if(uuidAsync!=null){
            // Cancelling stops onPostExecute from running, so the chain halts and no next task or
            // screen starts after the user leaves.
            uuidAsync.cancel(true);
        }
        if(statusAsync!=null){
            statusAsync.cancel(true);
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected){
            if(uuidAsync!=null){
                uuidAsync.cancel(true);
            }
            if(statusAsync!=null){
                statusAsync.cancel(true);
            }
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        oldPhotoProcess = AlbumModel.getOldPhotoProcess();
        old_photo.setText(String.format("老照片收藏 %d/%d",oldPhotoProcess.get("finish"),oldPhotoProcess.get("total")));
        // Ten collected photos unlock the redeem. For example, with 7 collected the texts report 7
        // gathered and 10-7 = 3 remaining, and the button keeps its AR action.
        if(oldPhotoProcess.get("finish") < 10){
            finish.setText(String.format("目前已經蒐集了%d張老照片",oldPhotoProcess.get("finish")));
            ps.setText(String.format("您還剩下%d張照片就可以兌換咖啡啦",10-oldPhotoProcess.get("finish")));
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The AR screen needs the camera, so without that permission the tap only
                    // requests it, using request code 3.
                    if (ContextCompat.checkSelfPermission(ExchangeFragment.this,
                            android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ExchangeFragment.this,
                                new String[]{android.Manifest.permission.CAMERA}, 3);
                    } else {
                        String sampleJSONString = SampleJsonParser.loadStringFromAssets(ExchangeFragment.this, "Evvivo/samples.json");
                        ArrayList<SampleCategory> sampleCategories = (ArrayList<SampleCategory>)SampleJsonParser.getCategoriesFromJsonString(sampleJSONString);

                        // Picks a fixed entry from the bundled samples file by position: category
                        // index 6, sample index 4.
                        SampleData sampleData = sampleCategories.get(6).getSamples().get(4);
                        Intent intent = new Intent(ExchangeFragment.this, ARFragment.class);
                        intent.putExtra("sampleData", sampleData);
                        startActivity(intent);
                    }

                }
            });
        }else{
            // At ten or more photos, the progress line is hidden and the button switches to
            // starting the token and status chain.
            finish.setVisibility(View.GONE);
            ps.setText("恭喜你已經蒐集了10張老照片，可以兌換啦！請盡快前往「角板山行館咖啡」，在店員面前點下「立即兌換」，就可以換到50元優惠囉~");
            start.setText("立即兌換");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uuidAsync= new UUIDAsync();
                    uuidAsync.execute("");
                }
            });
        }
        // Checked last so it overrides either branch above once a redeem has succeeded.
        if(GlobalVariable.myPreferences.getBoolean("change",false)){
            start.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorContentIcon)));
            start.setText("已兌換完畢");
            start.setOnClickListener(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initToolBar(R.layout.toolbar_style_default, null, "好禮兌換");
        this.initDatabase();
        this.db = this.getDatabase();
        this.setActivityContentView(R.layout.exchange_layout);

        Bundle bundle = new Bundle();
        bundle.putString("page", "好禮兌換活動說明頁");
        GlobalVariable.mFirebaseAnalytics.logEvent("好禮兌換活動", bundle);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        // onResume runs right after onCreate and reads the map again, so the texts and listeners
        // are set only there.
        oldPhotoProcess = AlbumModel.getOldPhotoProcess();
        start = (Button)findViewById(R.id.exchange_btn_start);
        old_photo = (Button)findViewById(R.id.exchange_btn_old_photo);
        finish = (TextView)findViewById(R.id.exchange_finish);
        ps = (TextView)findViewById(R.id.exchange_ps);
        old_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchangeFragment.this, MyOldPhotoFragment.class);
                startActivity(intent);
            }
        });
    }
    class UUIDAsync extends AsyncTask<String,String,String>{
        String token;
        @Override
        protected String doInBackground(String... params) {
            String serial = Build.SERIAL;
            // Exchanges the device serial for a token. A null token stops the chain with the busy
            // message.
            token = ExchangeModel.getToken(serial);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(token!=null){
                // The token goes to the status check and is later forwarded to the confirm screen,
                // which needs it to send the redeem.
                statusAsync = new StatusAsync(token);
                statusAsync.execute("");
            }else{
                Toast.makeText(ExchangeFragment.this,"系統忙碌中，請稍後再試。",Toast.LENGTH_SHORT).show();
            }
        }
    }
    class StatusAsync extends AsyncTask<String,String,String>{
        HashMap<String,String> info;
        String token;
        public StatusAsync(String token){
            this.token = token;
        }
        @Override
        protected String doInBackground(String... params) {
            String serial = Build.SERIAL;
            // Sends the same serial plus the token. The "success" and "msg" keys of the result
            // drive onPostExecute.
            info = ExchangeModel.getStatus(serial, token);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A missing success key shows the busy message. A value of "1" moves on to
            // confirmation, and any other value shows the server's msg.
            if(info.get("success")!=null){
                if(info.get("success").equals("1")){
                    Intent intent = new Intent(ExchangeFragment.this,ExchangeConfirmFragment.class);
                    intent.putExtra("token",token);
                    startActivity(intent);
                } else {
                    Toast.makeText(ExchangeFragment.this,info.get("msg"),Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(ExchangeFragment.this,"系統忙碌中，請稍後再試。",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
