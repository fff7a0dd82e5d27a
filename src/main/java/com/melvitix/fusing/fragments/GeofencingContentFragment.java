/*
 * A detail screen for one content item, run as an activity despite its name. It takes the
 * `content_id` extra, loads the detail in `StartAsync` and fills in a video cover or image pager,
 * the title, the description and link buttons. If the item has an audio guide, it asks for storage
 * permission if needed. It then reuses the cached file in `audioPath` or downloads it with
 * `VoiceAsync`, and `initVoice` builds a `MediaPlayer` with a seconds-based seek bar. The activity
 * fields `model`, `voice`, `async` and `voiceAsync` link these steps, so `model` must be set
 * before either audio branch runs.
 */
package com.melvitix.fusing.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.MainActivity;
import com.melvitix.fusing.R;
import com.melvitix.fusing.adapter.ImageViewPagerAdapter;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.LinkModel;
import com.melvitix.fusing.model.NavAreaModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.google.android.youtube.player.YouTubeIntents;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GeofencingContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener{

    StartAsync async;
    int content_id;

    TextView scenic_name,title,description;
    ViewPager imgPager;
    ImageView film_cover;
    CirclePageIndicator indicator;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    File voice;
    /**
     * Folder under the external storage root that caches downloaded audio; the trailing separator
     * lets file names be appended directly.
     */
    String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RailFans/";

    private MediaPlayer mediaPlayer;
    private TextView mediatimelayout;
    private CheckBox playbtn;
    private SeekBar mediabar;
    VoiceAsync voiceAsync;
    NavAreaModel.PointDetail model;
    public Handler mHandler = new Handler();
    /**
     * Progress updater shared by play, completion, `initVoice` and `onDestroy`; once run it keeps
     * reposting itself until `removeCallbacks` is called.
     */
    public Runnable mediacontorl = new Runnable(){
        // 更新mediaPlayer
        @Override
        public void run() {
            //目前播放的位置
            if(mediaPlayer!=null) {
                // Position is kept in whole seconds to match the seek bar's range, e.g. 65432 ms
                // becomes 65 and is shown as "01:05".
                int Time = mediaPlayer.getCurrentPosition()/1000;
                mediabar.setProgress(Time);
                mediatimelayout.setText(TimeFormat(Time));
            }
            mHandler.postDelayed(this,1*1000);// 每1000毫秒执行一次
        }
    };
    private SeekBar.OnSeekBarChangeListener mediabarchange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(mediaPlayer!=null) {
                // The `fromUser` check keeps the updater's own `setProgress` calls from seeking
                // the player; the bar is in seconds, so progress 30 seeks to 30000 ms.
                if(fromUser){mediaPlayer.seekTo(progress*1000);}
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(isConnected){
            // A new local read of the extra, defaulting to 0; the previous load is cancelled
            // before a new one is started.
            int content_id = getIntent().getIntExtra("content_id",0);
            if(async != null){async.cancel(true);}
            async = new StartAsync(content_id);
            async.execute("");
        }else{
            // A cancelled `AsyncTask` gets `onCancelled` instead of `onPostExecute`, so a
            // cancelled download never reaches `initVoice`.
            if(async != null){async.cancel(true);}
            if(voiceAsync != null){voiceAsync.cancel(true);}
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(async != null){async.cancel(true);}
        if(voiceAsync != null){voiceAsync.cancel(true);}
        // Playback is only paused here; the player is kept so it can resume, and it is released in
        // `onDestroy`.
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
            playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
        }
    }

    public void initView(){
        scenic_name = findViewById(R.id.nav_point_content_scenic_name);
        title = findViewById(R.id.nav_point_content_title);
        description = findViewById(R.id.nav_point_content_description);
        imgPager = findViewById(R.id.content_image_page);
        indicator = findViewById(R.id.circlePageIndicator);
        film_cover = findViewById(R.id.content_film);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default,null,"深入導覽");
        setActivityContentView(R.layout.nav_point_content);
        // Registers this activity with the inherited network receiver so that
        // `onNetworkConnectionChanged` restarts or cancels loading.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        initView();
        content_id = getIntent().getIntExtra("content_id",0);
        // 0 is the default when the extra is missing, so the screen closes without loading
        // anything.
        if(content_id == 0){
            finish();
        }else{
            async = new StartAsync(content_id);
            async.execute("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Home opens `MainActivity` anew and closes this screen; control then leaves the
                // switch and returns the superclass result.
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event  )
    {
        //监控/拦截/屏蔽返回键
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            // Back does not pop this activity; it opens `MainActivity` the same way the Home
            // button does.
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
            return true ;
        }
        // Back is consumed above; every other key goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null) {
            // Callbacks are removed before release so the updater never queries a released player;
            // the null check is only on the player, not the handler.
            mHandler.removeCallbacks(mediacontorl);
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public String TimeFormat(int time){
        // Minutes are not wrapped into hours, e.g. 125 gives "02:05" and 3725 gives "62:05".
        String result =  String.format("%02d:%02d", time/60, time%60);
        return result;
    }

    private File audioFile(String audio){
        File dir = new File(audioPath);
        // The fixed server prefix is stripped from the URL, leaving a name relative to the cache
        // folder; if the prefix is absent, the whole string is used as a relative path.
        File file = new File(audioPath, audio.replace("https://travel.tycg.gov.tw/audio/", ""));
        try {
            // The separator is added to the base so that a sibling folder whose name only starts
            // with the same characters fails the check; a path escaping the folder, such as one
            // with "../", or an `IOException` returns null.
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every call shows the audio controls, discards any earlier player and its updater, and
     * prepares a new player synchronously from the local file `voice`. If prepare fails, this is
     * only logged and the play button stays disabled.
     */
    void initVoice(){
        LinearLayout layout = findViewById(R.id.content_voice_layout);
        layout.setVisibility(View.VISIBLE);
        if(mediaPlayer!=null) {
            mHandler.removeCallbacks(mediacontorl);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            System.out.println(voice.getAbsolutePath());
            mediaPlayer.setDataSource(voice.getAbsolutePath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediabar = findViewById(R.id.mediabar);
        // The tint is applied only when the API level is exactly 19.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mediabar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
        }
        mediatimelayout = findViewById(R.id.timelayout);
        mediatimelayout.setText(TimeFormat(0));
        playbtn = findViewById(R.id.mediabtn);
        // The button stays disabled until the prepared callback enables it, so play cannot be
        // pressed on an unprepared player.
        playbtn.setEnabled(false);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbtn.setEnabled(true);
                // Max is in seconds like the updater's progress, e.g. 185400 ms gives 185.
                mediabar.setMax(mediaPlayer.getDuration()/1000);
                mediabar.setOnSeekBarChangeListener(mediabarchange);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Unchecking resets the toggle, so the next click starts playback from the
                // beginning.
                playbtn.setChecked(false);
                playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                mediabar.setProgress(0);
                mHandler.removeCallbacks(mediacontorl);
            }
        });
        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `CheckBox` toggles its checked state before `onClick` runs, so checked means the
                // user just asked to play.
                if(playbtn.isChecked()){
                    mediaPlayer.start();
                    mediacontorl.run();
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
                }else {
                    mediaPlayer.pause();
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 matches the request made in `StartAsync.onPostExecute`; only the first result,
        // the write permission, is checked, and this branch repeats the one there using the
        // activity's `model` field.
        if(requestCode == 4){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Audio strings of length 0 or 1 count as no audio.
                if(model.audio.length() > 1 ) {
                    File dir = new File(audioPath);
                    if (!dir.exists()) {
                        // `mkdir` creates only the last folder level, and its result is ignored.
                        dir.mkdir();
                    }
                    voice = audioFile(model.audio);
                    if (voice != null) {
                        // An existing file is taken as a complete cached download and played
                        // without fetching it again.
                        if (!voice.exists()) {
                            voiceAsync = new VoiceAsync(model.audio);
                            voiceAsync.execute("");
                        } else {
                            initVoice();
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads one audio URL into the cache file, then builds the player on the main thread.
     */
    class VoiceAsync extends AsyncTask<String,String,String>{

        String audio_url;

        public  VoiceAsync(String audio_url){
            this.audio_url = audio_url;
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpClient downlaod = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            File target = null;
            BufferedOutputStream bout = null;
            boolean done = false;
            try {
                // The target comes from the activity's `model.audio`; both callers pass that same
                // value as `audio_url`.
                target = audioFile(model.audio);
                if (target == null) {
                    return null;
                }
                // The file is opened before the request is made; if the server answers with an
                // error status or the download does not complete, the file is closed and deleted
                // so it is not played from cache later.
                bout = new BufferedOutputStream(new FileOutputStream(target));
                request.setURI(new URI(audio_url));
                HttpResponse response = downlaod.execute(request);
                if (response.getStatusLine().getStatusCode() != 200) {
                    throw new IOException(response.getStatusLine().toString());
                }
                HttpEntity entity = response.getEntity();
                entity.writeTo(bout);
                bout.flush();
                bout.close();
                // Set only after the full body is written and the stream closed, so `finally`
                // keeps the file only on success.
                done = true;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } finally {
                if (!done) {
                    if (bout != null) {
                        try {
                            bout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (target != null) {
                        target.delete();
                    }
                }
            }

            // Errors are only logged. onPostExecute runs either way, so initVoice may get a
            // missing file; prepare() then fails and is only logged.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initVoice();
        }
    }

    class StartAsync extends AsyncTask<String,String,String> {

        /**
         * Holds the result on the worker thread; the activity field is only set from it in
         * `onPostExecute` on the main thread.
         */
        NavAreaModel.PointDetail model;
        int content_id;

        public StartAsync(int content_id){
            this.content_id = content_id;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // By the time `onCancelled` runs, `onNetworkConnectionChanged` may already have
            // started a replacement task; the check keeps a stale task from hiding the dialog the
            // newer one shows.
            if(async == this){
                dialog.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is not shown on an activity that is already finishing.
            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Loads the detail off the main thread; a null result leaves the screen empty except
            // for the closed dialog.
            model = NavAreaModel.GetDetail(GeofencingContentFragment.this,content_id);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // the activity's audio download and permission callback read the loaded detail
            GeofencingContentFragment.this.model = model;
            if(model != null){
                Bundle param = new Bundle();
                param.putString("title",model.name);
                // Records an analytics event with the item name as its "title" parameter.
                GlobalVariable.mFirebaseAnalytics.logEvent("觀看推播訊息",param);

                ArrayList<String> imageRes =  model.images;
                // Template 2 shows a video cover that opens the video when tapped; other templates
                // show the image pager if there are images, or hide the image area.
                if(model.template_id == 2){
                    FrameLayout layout = findViewById(R.id.content_film_layout);
                    layout.setVisibility(View.VISIBLE);
                    // The thumbnail address is built from `model.film`, which is also the video id
                    // passed to the player intent.
                    imageLoader.displayImage(String.format("http://i.ytimg.com/vi/%s/0.jpg",model.film), GeofencingContentFragment.this.film_cover, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                // A loaded cover fades in over 500 ms; a null bitmap falls back to
                                // the `not_found` drawable.
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found));
                            }
                        }
                    });
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks the YouTube app to play `model.film` in fullscreen without
                            // finishing when the video ends.
                            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(GeofencingContentFragment.this, model.film, true, false);
                            startActivity(intent);
                        }
                    });

                }else if(imageRes.size() != 0){
                    ((FrameLayout)findViewById(R.id.content_img_layout)).setVisibility(View.VISIBLE);
                    imgPager.setId(R.id.pager);
                    imgPager.setAdapter(new ImageViewPagerAdapter(GeofencingContentFragment.this,imageRes));
                    // The indicator is bound after the adapter is set; snap makes it jump between
                    // pages instead of following the scroll.
                    indicator.setViewPager(imgPager);
                    indicator.setSnap(true);
                    imgPager.setCurrentItem(0);
                }else{
                    ((FrameLayout)findViewById(R.id.content_img_layout)).setVisibility(View.GONE);
                }

                scenic_name.setVisibility(View.GONE);
                title.setText(model.name);
                description.setText(model.description);

                LinearLayout link_layout = findViewById(R.id.nav_point_content_link_layout);
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Clearing first keeps buttons from piling up when a reconnection reloads the
                // detail.
                link_layout.removeAllViews();
                // `linkItem` is final, so each button opens its own URL.
                for(final LinkModel linkItem:model.links){
                    View linkView = inflater.inflate(R.layout.nav_point_content_link,null,false);
                    Button btn_link = linkView.findViewById(R.id.nav_point_content_link);
                    btn_link.setText(linkItem.title);
                    btn_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.OpenInternetBrowser(GeofencingContentFragment.this,linkItem.url);
                        }
                    });
                    link_layout.addView(linkView);
                }

                // Without storage permission, the download waits for the answer to request code 4
                // in `onRequestPermissionsResult`; with permission, the same cache-or-download
                // choice is made right away.
                if(model.audio.length() > 1) {
                    if (ContextCompat.checkSelfPermission(GeofencingContentFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(GeofencingContentFragment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                    } else {
                        File dir = new File(audioPath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        voice = audioFile(model.audio);
                        if (voice != null) {
                            if (!voice.exists()) {
                                voiceAsync = new VoiceAsync(model.audio);
                                voiceAsync.execute("");
                            } else {
                                initVoice();
                            }
                        }
                    }
                }

            }
        }
    }
}
