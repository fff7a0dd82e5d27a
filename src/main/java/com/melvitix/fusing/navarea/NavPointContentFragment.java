/*
 * Shows the detail screen for one guide point passed in the launching intent: its name,
 * description, an optional group/scenic heading, link buttons, and either a video cover or an
 * image pager. When the point has audio, storage permission is checked first, then the audio is
 * reused from a folder in external storage or downloaded there by VoiceAsync, and afterwards
 * played through a MediaPlayer. A Handler runnable moves the seek bar and time label once a second
 * while audio plays. Lifecycle callbacks and network loss cancel the download, onRestart starts it
 * again, and onDestroy releases the player.
 */
package com.melvitix.fusing.navarea;

import android.Manifest;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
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

public class NavPointContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener{

    /**
     * Read from the "model" intent extra in onCreate; most later code reads model.audio,
     * model.images or model.links without a null check, so the extra must be present.
     */
    NavAreaModel.PointDetail model;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds the current download task; stays null when the point has no audio or the file was
     * already cached.
     */
    VoiceAsync voiceAsync;
    private MediaPlayer mediaPlayer;
    private SeekBar mediabar;
    private TextView mediatimelayout;
    private CheckBox playbtn;
    /**
     * Local audio file resolved by audioFile(); initVoice plays from this path, so it must be set
     * before any call to initVoice.
     */
    File voice;
    /**
     * A single fixed folder under the external storage root where every downloaded audio file is
     * kept and reused on later visits.
     */
    String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Fusing/";
    TextView scenic_name,title,description;
    ViewPager imgPager;
    CirclePageIndicator indicator;
    ImageView film_cover;


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection acts; a cancelled AsyncTask runs onCancelled instead of
        // onPostExecute, so initVoice is not reached, and onRestart can start the download again.
        if (!isConnected){
            if (voiceAsync != null){
                voiceAsync.cancel(true);
            }
        }
    }

    // Downloads the point's audio file into audioPath, then sets up the player
    class VoiceAsync extends AsyncTask<String,String,String> {



        @Override
        protected String doInBackground(String... params) {
            // The execute argument is ignored; the URL always comes from model.audio.
            HttpClient httpClient = new DefaultHttpClient();

            HttpGet httpGet = new HttpGet();


            File target = audioFile();
            // A null target means the name resolved outside audioPath, so nothing is downloaded.
            if (target == null) {
                return null;
            }

            BufferedOutputStream bout = null;
            boolean done = false;
            try {
                // The output file is opened before the request is sent; if the server answers with
                // an error status or the download does not complete, the file is closed and
                // deleted so it is not played from cache later.
                bout = new BufferedOutputStream(new FileOutputStream(target));
                httpGet.setURI(new URI(model.audio));
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() != 200) {
                    throw new IOException(httpResponse.getStatusLine().toString());
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                // The whole response body is streamed into the buffered file stream.
                httpEntity.writeTo(bout);
                bout.flush();
                bout.close();
                // done is set only after the stream is closed, so an exception at any earlier step
                // leaves done false and the finally block deletes the partial file.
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
                    target.delete();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Called only when the task was not cancelled; initVoice plays the file at the voice
            // path that was set before the task started.
            initVoice();

        }
    }

    /**
     * Maps model.audio to a file inside audioPath, returning null when the resolved path would
     * fall outside that folder or cannot be resolved.
     */
    private File audioFile() {
        File base = new File(audioPath);
        // The file name is model.audio with a fixed URL prefix removed; a URL without that prefix
        // is used whole as the relative name.
        File target = new File(base, model.audio.replace("https://guide.example/audio/", ""));
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            // The trailing separator on basePath keeps a sibling folder such as
            // ".../Fusing2/x.mp3" from passing the prefix test, and a name like "a/../../x.mp3"
            // resolves above the base and yields null.
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The download is cancelled and playback paused when the screen leaves view, and the
        // button is reset to the play icon; onRestart starts a cancelled download again. The null
        // check covers screens that have no audio, where the player is never created.
        if (voiceAsync != null){
            voiceAsync.cancel(true);
        }
        if (mediaPlayer != null){
            mediaPlayer.pause();
            playbtn.setChecked(false);
            playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a cancelled task is restarted; a new instance is needed because an AsyncTask can
        // execute only once.
        if (voiceAsync != null && voiceAsync.isCancelled()) {
            voiceAsync = new VoiceAsync();
            voiceAsync.execute("");
        }
    }

    /**
     * Uses findViewById, so it must run after setActivityContentView has set the layout.
     */
    public void initView(){


        scenic_name = (TextView)findViewById(R.id.nav_point_content_scenic_name);
        title = (TextView)findViewById(R.id.nav_point_content_title);
        description = (TextView)findViewById(R.id.nav_point_content_description);

        imgPager = (ViewPager) findViewById(R.id.content_image_page);

        indicator = (CirclePageIndicator)findViewById(R.id.circlePageIndicator);

        film_cover = (ImageView)findViewById(R.id.content_film);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default,null,"深入導覽");
        setActivityContentView(R.layout.nav_point_content);

        initView();
        // Must come before anything else that reads model, including the analytics event just
        // below.
        model = (NavAreaModel.PointDetail) getIntent().getSerializableExtra("model");

        Bundle params = new Bundle();
        params.putString("page", model.name);
        GlobalVariable.mFirebaseAnalytics.logEvent("導覽頁面", params);

        ArrayList<String> imageRes = model.images;
        // A template_id of 2 shows the video cover; any other value shows the image pager.
        if( model.template_id == 2 ){
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_film_layout);
            frameLayout.setVisibility(View.VISIBLE);
            // The cover image URL is built from model.film; the listener fades a loaded bitmap in
            // and falls back to the not-found drawable when loading yields no bitmap.
            imageLoader.displayImage(String.format("http://i.ytimg.com/vi/%s/0.jpg",model.film),film_cover, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView imageView = (ImageView)view;
                    if (loadedImage !=null){
                        FadeInBitmapDisplayer.animate(imageView, 500);
                    }
                    else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                    }
                }
            });
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the video for model.film through the YouTube intent helper in
                    // fullscreen, without finishing when playback ends.
                    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(NavPointContentFragment.this, model.film, true, false);
                    startActivity(intent);
                }
            });

        }else {
            // An empty image list hides the image area instead of showing an empty pager.
            if (imageRes.size() != 0) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_img_layout);
                frameLayout.setVisibility(View.VISIBLE);
                imgPager.setId(R.id.pager);
                imgPager.setAdapter(new ImageViewPagerAdapter(this, imageRes));

                indicator.setViewPager(imgPager);
                indicator.setSnap(true);
                imgPager.setCurrentItem(0);
            }else{
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_img_layout);
                frameLayout.setVisibility(View.GONE);
            }
        }




        String groupName = getIntent().getStringExtra("groupName");
        String scenicName = getIntent().getStringExtra("scenicName");
        // The heading shows only when groupName is given, e.g. "North" and "Lake" give
        // "North-Lake"; a missing scenicName prints as "null".
        if (getIntent().getStringExtra("groupName") != null){
            scenic_name.setText(String.format("%s-%s",groupName,scenicName));
        }
        else{
            scenic_name.setVisibility(View.GONE);
        }

        title.setText(model.name);
        description.setText(model.description);

        LinearLayout link_layout = (LinearLayout) findViewById(R.id.nav_point_content_link_layout);
        LayoutInflater linkInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


        // Each link gets its own inflated button that opens its URL through Utils; buttons are
        // appended to link_layout in list order.
        for (final LinkModel linkModel : model.links) {
            View layout = linkInflater.inflate(R.layout.nav_point_content_link, null, false);
            Button btn_link = (Button) layout.findViewById(R.id.nav_point_content_link);
            btn_link.setText(linkModel.title);
            btn_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.OpenInternetBrowser(NavPointContentFragment.this,linkModel.url);
                }
            });
            link_layout.addView(layout);
        }



        // An audio value of zero or one character counts as no audio, so the voice controls made
        // visible in initVoice stay hidden.
        if( model.audio.length() > 1 ) {

            // Without storage permission the download is deferred; request code 4 is answered in
            // onRequestPermissionsResult, which repeats the steps below.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            }else {

                File file = new File(audioPath);
                if (!file.exists()) {
                    // mkdir creates only this one folder level, inside the external storage root.
                    file.mkdir();

                }
                voice = audioFile();
                if (voice == null) {
                    return;
                }
                // A missing or zero-length file is downloaded again; any other existing file is
                // played directly from the cache.
                if (!voice.exists() ){
                    voiceAsync = new VoiceAsync();
                    voiceAsync.execute("");
                }else if (voice.length() == 0)
                {
                    voiceAsync = new VoiceAsync();
                    voiceAsync.execute("");
                }
                else
                {
                    initVoice();
                }
            }

        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The player exists only if initVoice ran; the tick runnable is removed before release so
        // it does not read a released player.
        if( mediaPlayer!=null ){
            mHandler.removeCallbacks(mediacontorl);
            mediaPlayer.release();
        }
    }

    public Handler mHandler = new Handler();

    /**
     * Updates the bar and label, then posts itself again every 1000 ms, so one call keeps it
     * running until removeCallbacks is called.
     */
    public Runnable mediacontorl = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // Position is kept in whole seconds to match the bar's maximum set in onPrepared.
                int time = mediaPlayer.getCurrentPosition() / 1000;
                mediabar.setProgress(time);
                mediatimelayout.setText(TimeFormat(time));
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Formats seconds as minutes and seconds, e.g. 125 gives "02:05"; minutes are not capped, so
     * 3725 gives "62:05".
     */
    public String TimeFormat(int time) {
        String rt = String.format("%02d:%02d", time / 60, time % 60);
        return rt;
    }

    void initVoice(){
        LinearLayout voice_layout = (LinearLayout) findViewById(R.id.content_voice_layout);
        voice_layout.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();

        try {
            System.out.println(voice.getAbsolutePath());
            mediaPlayer.setDataSource(voice.getAbsolutePath());
            // prepare() is synchronous, so an IOException here only leaves a stack trace and the
            // controls below are still wired up.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediabar = (SeekBar) findViewById(R.id.mediabar);

        // The bar is tinted with the primary color only on API level 19.
        if (Build.VERSION.SDK_INT == 19) {
            mediabar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
        }

        mediatimelayout = (TextView)  findViewById(R.id.timelayout);
        mediatimelayout.setText(TimeFormat(0));
        playbtn = (CheckBox) findViewById(R.id.mediabtn);
        // The button starts disabled; only the OnPreparedListener below enables it.
        playbtn.setEnabled(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbtn.setEnabled(true);
                // The bar's maximum is the duration in seconds, e.g. 95500 ms gives 95.
                mediabar.setMax(mediaPlayer.getDuration() / 1000);
                mediabar.setOnSeekBarChangeListener(mediabarchange);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playbtn.setChecked(false);
                playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                mediabar.setProgress(0);
                // Stops the once-a-second updates after playback ends and resets the bar and
                // button.
                mHandler.removeCallbacks(mediacontorl);
            }
        });

        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbtn.isChecked()) {
                    mediaPlayer.start();
                    // Running the runnable directly updates the display at once and starts its
                    // self-reposting loop.
                    mediacontorl.run();
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));

                } else {
                    mediaPlayer.pause();
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                }
            }
        });
    }

    private SeekBar.OnSeekBarChangeListener mediabarchange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags seek the player; progress set by the runnable has b false, so it
            // does not feed back into seekTo. Bar units are seconds, e.g. 30 seeks to 30000 ms.
            if (mediaPlayer != null && b) {
                mediaPlayer.seekTo(i * 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 4: {
                // Only the first result, the write permission, is checked; the steps then match
                // the granted branch in onCreate.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && model.audio.length() > 1) { // 取得回應權限
                    File file = new File(audioPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    voice = audioFile();
                    if (voice == null) {
                        return;
                    }
                    if (!voice.exists() ){
                        voiceAsync = new VoiceAsync();
                        voiceAsync.execute("");
                    }else if (voice.length() == 0)
                    {
                        voiceAsync = new VoiceAsync();
                        voiceAsync.execute("");
                    }
                    else
                    {
                        initVoice();
                    }
                }
                // Request codes other than 4 are passed to the superclass only.
                return;
            }
        }
    }

}
