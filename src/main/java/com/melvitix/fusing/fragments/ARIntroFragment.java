/*
 * Activity screen that introduces the AR old-photo feature and leads to three other screens.
 * onCreate sets the toolbar, opens the database handle kept in db, logs an analytics event and
 * wires three buttons. One button opens the AR camera activity with a sample read from a bundled
 * JSON asset, one opens the saved old-photo list and one opens the exchange screen. The old-photo
 * button label shows finished and total counts from AlbumModel. The label is set in onCreate and
 * set again in onResume, so it shows changes made on the screens this activity opens.
 */
package com.melvitix.fusing.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.AlbumModel;
import com.melvitix.fusing.navarea.ScenicGroupContentFragment;
import com.melvitix.fusing.evvivo.ARFragment;
import com.melvitix.fusing.evvivo.SampleCategory;
import com.melvitix.fusing.evvivo.util.SampleData;
import com.melvitix.fusing.evvivo.util.SampleJsonParser;

import java.util.HashMap;

public class ARIntroFragment extends BaseActivity {
    /**
     * Database handle filled in onCreate, after initDatabase has run.
     */
    SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "AR導覽-蒐集老照片");
        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.ar_intro);
        Bundle params = new Bundle();
        params.putString("title", String.format("功能說明頁", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("AR搜集老照片", params);

        Button btn_ar = (Button) findViewById(R.id.ar_intro_btn_ar);
        btn_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is checked on every tap. When it is not granted, this tap only
                // requests it with request code 3 and does not open the AR screen.
                if (ContextCompat.checkSelfPermission(ARIntroFragment.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //  先確認是否已取得相機權限，若無則要求權限
                    ActivityCompat.requestPermissions(ARIntroFragment.this, new String[]{Manifest.permission.CAMERA}, 3);
                } else {
                    // The sample file is read from assets on each tap. The fixed entry at category
                    // index 6, sample index 4 is sent to ARFragment as the sampleData extra.
                    String json = SampleJsonParser.loadStringFromAssets(ARIntroFragment.this, "Evvivo/samples.json");
                    SampleData sampleData = SampleJsonParser.getCategoriesFromJsonString(json).get(6).getSamples().get(4);

                    Intent intent = new Intent(ARIntroFragment.this, ARFragment.class);
                    intent.putExtra("sampleData", sampleData);
                    ARIntroFragment.this.startActivity(intent);
                }
            }
        });

        Button old_photo = (Button) findViewById(R.id.ar_intro_old_photo);
        HashMap<String, Integer> oldPhotoProcess = AlbumModel.getOldPhotoProcess();
        // The finish and total entries of the map fill the two %d slots; for example, finish 3 and
        // total 10 give a label ending in 3/10.
        old_photo.setText(String.format("老照片收藏 %d/%d", oldPhotoProcess.get("finish"), oldPhotoProcess.get("total")));
        old_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ARIntroFragment.this, MyOldPhotoFragment.class);
                ARIntroFragment.this.startActivity(intent);
            }
        });

        Button exchange = (Button) findViewById(R.id.ar_intro_exchange);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ARIntroFragment.this, ExchangeFragment.class);
                ARIntroFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the label from fresh counts so that it changes after returning from
        // MyOldPhotoFragment. On first start this runs right after onCreate, so the label is set
        // twice.
        Button old_photo = (Button) findViewById(R.id.ar_intro_old_photo);
        HashMap<String, Integer> oldPhotoProcess = AlbumModel.getOldPhotoProcess();
        old_photo.setText(String.format("老照片收藏 %d/%d", oldPhotoProcess.get("finish"), oldPhotoProcess.get("total")));
    }


}
