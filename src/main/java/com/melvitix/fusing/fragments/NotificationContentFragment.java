/*
 * Shows the detail of one pushed point of interest, chosen by the content_id extra, and plays its
 * audio guide if it has one. Loading starts when the network receiver reports a connection.
 * StartAsync fetches the detail off the main thread, then fills the title, description, a video
 * thumbnail or image pager, and link buttons. If the detail has audio, storage permission is
 * checked or requested. The file is then resolved under audioPath, downloaded by VoiceAsync when
 * absent or empty, and handed to initVoice. The MediaPlayer, seek bar and play toggle share state,
 * and a Handler-driven Runnable refreshes the bar and elapsed time every second.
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

public class NotificationContentFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener {

    ImageView film_cover;
    TextView scenic_name;
    TextView title;
    TextView description;
    ViewPager imgPager;
    CirclePageIndicator indicator;
    /**
     * Current detail load; kept so a reconnect or onStop can cancel it, and so
     * StartAsync.onCancelled can tell whether it is still the active task.
     */
    StartAsync async;
    VoiceAsync voiceAsync;
    /**
     * Id of the detail to show, read from the intent in onCreate; 0 makes a reconnect close the
     * screen instead of loading.
     */
    int content_id;
    /**
     * Local audio file for the current detail, set by audioFile; initVoice reads its path, so it
     * must be non-null before initVoice runs.
     */
    File voice;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    NavAreaModel.PointDetail model;

    private MediaPlayer mediaPlayer;
    private TextView mediatimelayout;
    private SeekBar mediabar;
    private CheckBox playbtn;

    /**
     * Directory that caches downloaded audio; every file audioFile returns lies beneath it.
     */
    String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fusing/";

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drives loading: on connect, any running load is cancelled and a new StartAsync is started
     * for content_id; on disconnect, both the detail load and the audio download are cancelled.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(isConnected) {
            // An id of 0 means there is nothing to load, so the activity finishes rather than
            // querying for it.
            if(content_id == 0) {
                finish();
            } else {
                if(async != null) {
                    async.cancel(true);
                }
                async = new StartAsync(content_id);
                async.execute("");
            }
        } else {
            if(async != null) {
                async.cancel(true);
            }
            if(voiceAsync != null) {
                voiceAsync.cancel(true);
            }
        }
    }

    /**
     * Leaving the screen stops background work and pauses playback. It also puts the toggle back
     * to its unchecked play state, so the next press resumes rather than pauses.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if(async != null) {
            async.cancel(true);
        }
        if(voiceAsync != null) {
            voiceAsync.cancel(true);
        }

        if(mediaPlayer != null) {
            mediaPlayer.pause();

            playbtn.setChecked(false);
            playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
        }
    }

    public void initView() {
        scenic_name = (TextView)findViewById(R.id.nav_point_content_scenic_name);
        title = (TextView)findViewById(R.id.nav_point_content_title);
        description = (TextView)findViewById(R.id.nav_point_content_description);

        imgPager = (ViewPager)findViewById(R.id.content_image_page);
        indicator = (CirclePageIndicator)findViewById(R.id.circlePageIndicator);
        film_cover = (ImageView)findViewById(R.id.content_film);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default,null,"深入導覽");

        setActivityContentView(R.layout.nav_point_content);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

        // Loading is not started here; within this class only onNetworkConnectionChanged starts
        // StartAsync, so the screen fills once the receiver reports a connection.
        content_id = getIntent().getIntExtra("content_id",244);

        initView();
    }

    /**
     * Callbacks are removed before the player is released, so the once-per-second tick does not
     * query a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mediaPlayer != null) {
            mHandler.removeCallbacks(mediacontorl);
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Maps an audio URL to a cache file by removing a fixed URL prefix and treating the rest as a
     * path under audioPath. The result is compared against the canonical directory path plus a
     * separator. A remainder such as "sub/a.mp3" gives audioPath/sub/a.mp3, while one that
     * resolves outside the directory, for example through "..", gives null. Null is also returned
     * if canonicalisation throws.
     */
    private File audioFile(String audio_url) {
        File file = new File(audioPath, audio_url.replace("https://travel.tycg.gov.tw/audio/", ""));
        try {
            String base = new File(audioPath).getCanonicalPath() + File.separator;
            if(file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats whole seconds as minutes and seconds, each padded to two digits: 125 gives "02:05".
     * Minutes are not capped at 59, so 3725 gives "62:05".
     */
    public String TimeFormat(int value) {
        String cost_time = String.format("%02d:%02d",value/60,value%60);

        return cost_time;
    }

    /**
     * Builds a fresh player for the file in voice and wires the seek bar, time label and play
     * toggle to it. The time label starts at 00:00.
     */
    void initVoice() {
        LinearLayout layout = (LinearLayout)findViewById(R.id.content_voice_layout);
        layout.setVisibility(View.VISIBLE);

        // Any previous player is released first, so calling this again after a second load does
        // not leave the old one holding the file.
        if(mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            System.out.println(voice.getAbsolutePath());
            mediaPlayer.setDataSource(voice.getAbsolutePath());// 設置資源路徑
            mediaPlayer.prepare();// 準備
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediabar = (SeekBar)findViewById(R.id.mediabar);
        // The progress tint is applied only when the SDK level is exactly 19.
        if(Build.VERSION.SDK_INT == 19) {
            mediabar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter( getResources().getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_IN));
        }

        mediatimelayout = (TextView)findViewById(R.id.timelayout);
        mediatimelayout.setText(TimeFormat(0));

        playbtn = (CheckBox)findViewById(R.id.mediabtn);
        playbtn.setEnabled(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playbtn.setEnabled(true);
                // The bar works in whole seconds: a duration of 185400 ms gives a maximum of 185.
                mediabar.setMax(mediaPlayer.getDuration()/1000);
                mediabar.setOnSeekBarChangeListener(mediabarchange);
            }
        });
        // At the end of playback the toggle is reset to play, the bar returns to 0, and the
        // per-second refresh is stopped.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playbtn.setChecked(false);
                playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                mediabar.setProgress(0);
                mHandler.removeCallbacks(mediacontorl);
            }
        });

        playbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The checkbox state chooses the action. Checked starts playback, begins the
                // refresh tick and shows the pause icon; unchecked pauses and shows the play icon.
                if(playbtn.isChecked()) {
                    mediaPlayer.start();//	開始播放
                    mediacontorl.run();
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
                }
                else
                {
                    mediaPlayer.pause();    //    暫停
                    playbtn.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                }
            }
        });
    }

    /**
     * Continues the audio setup that StartAsync.onPostExecute deferred while asking for storage
     * permission. Request code 4 must match the one passed to requestPermissions there. Only the
     * first result, write access, is checked, and model has already been set by that load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (model.audio.length() > 1) {
                File dir = new File(audioPath);
                if(!dir.exists()) {//path檢查資料夾有沒有存在 沒有的話重新建立
                    dir.mkdir();
                }

                voice = audioFile(model.audio);

                // Null means the URL did not map to a path inside audioPath, so no audio UI is
                // shown.
                if(voice == null) {
                    return;
                } else if(!voice.exists()) {
                    voiceAsync = new VoiceAsync(model.audio);
                    voiceAsync.execute("");
                } else if(voice.length() == 0) {
                    voiceAsync = new VoiceAsync(model.audio);
                    voiceAsync.execute("");
                } else {
                    initVoice();
                }
            }
        }
    }

    /**
     * Downloads one audio URL into the file that audioFile maps it to, then sets up playback on
     * the main thread.
     */
    class VoiceAsync extends AsyncTask<String,String,String> {
        String audio_url;

        public VoiceAsync(String audio_url) {
            this.audio_url = audio_url;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            BufferedOutputStream bout = null;
            File target = null;
            // Set only after the entity is written, flushed and closed. The finally block uses it
            // to close the stream and delete the target only on the failure path, since success
            // has already closed it.
            boolean done = false;

            try {
                target = audioFile(audio_url);
                if(target == null) {
                    return null;
                }
                // The output file is opened before the request; a failed download or an error
                // status deletes it, so the next load downloads it again.
                bout = new BufferedOutputStream(new FileOutputStream(target));
                request.setURI(new URI(audio_url));
                HttpResponse response = client.execute(request);
                // Any status other than 200 is turned into an IOException, so the response body is
                // never written to the cache file.
                if(response.getStatusLine().getStatusCode() != 200) {
                    throw new IOException(response.getStatusLine().toString());
                }

                HttpEntity entity = response.getEntity();
                entity.writeTo(bout);
                bout.flush();
                bout.close();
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
                if(!done && bout != null) {
                    try {
                        bout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(!done && target != null) {
                    target.delete();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            initVoice();
        }
    }

    /**
     * Fetches one detail record in the background and builds the screen from it. It keeps its own
     * copy of the id and the result, so a replaced task does not see the activity's later fields.
     */
    class StartAsync extends AsyncTask<String,String,String> {
        NavAreaModel.PointDetail model;
        int content_id;

        public StartAsync(int content_id) {
            this.content_id = content_id;
        }

        /**
         * A cancelled task closes the dialog only if it is still the current one. On reconnect the
         * old task is cancelled and replaced at once, so this check stops it from closing the
         * dialog the new task just showed.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            if(async == this) {
                dialog.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is not shown on a finishing activity.
            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            model = NavAreaModel.GetDetail(NotificationContentFragment.this,content_id);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dialog.dismiss();

            if(model != null) {
                // the permission callback reads the activity's copy
                NotificationContentFragment.this.model = model;

                Bundle params = new Bundle();
                params.putString("page", model.name);
                GlobalVariable.mFirebaseAnalytics.logEvent("觀看推播通知", params);

                ArrayList<String> imageRes = model.images;
                // Template 2 shows a video thumbnail that opens the film in the YouTube player.
                // Otherwise a non-empty image list fills the pager, and with no images the image
                // area is hidden.
                if (model.template_id == 2) {
                    FrameLayout layout = (FrameLayout)findViewById(R.id.content_film_layout);
                    layout.setVisibility(View.VISIBLE);

                    // The thumbnail URL is built from model.film as the video id. A failed load
                    // shows the not-found drawable instead of fading in.
                    imageLoader.displayImage(String.format("http://i.ytimg.com/vi/%s/0.jpg",model.film), film_cover, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView imageView = (ImageView) view;
                            if (loadedImage != null) {
                                FadeInBitmapDisplayer.animate(imageView, 500);
                            } else {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                            }
                        }
                    });

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(NotificationContentFragment.this, model.film, true, false);
                            startActivity(intent);
                        }
                    });
                } else if (imageRes.size() != 0) {
                    FrameLayout layout = (FrameLayout)findViewById(R.id.content_img_layout);
                    layout.setVisibility(View.VISIBLE);

                    // The pager is given a fixed id before the adapter and indicator are attached.
                    imgPager.setId(R.id.pager);

                    imgPager.setAdapter(new ImageViewPagerAdapter(NotificationContentFragment.this, imageRes));
                    indicator.setViewPager(imgPager);
                    indicator.setSnap(true);
                    imgPager.setCurrentItem(0);
                } else {
                    FrameLayout layout = (FrameLayout)findViewById(R.id.content_img_layout);
                    layout.setVisibility(View.GONE);
                }

                scenic_name.setVisibility(View.GONE);
                title.setText(model.name);
                description.setText(model.description);


                LinearLayout link_layout = (LinearLayout)findViewById(R.id.nav_point_content_link_layout);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Old buttons are cleared first, so a second load after a reconnect does not add
                // the links twice.
                link_layout.removeAllViews();

                for(final LinkModel linkItem : model.links) {
                    View linkView = inflater.inflate(R.layout.nav_point_content_link, null, false);

                    Button btn_link = (Button)linkView.findViewById(R.id.nav_point_content_link);
                    btn_link.setText(linkItem.title);
                    btn_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.OpenInternetBrowser(NotificationContentFragment.this,linkItem.url);
                        }
                    });
                    link_layout.addView(linkView);
                }

                // An audio string of length 0 or 1 counts as no audio. If write permission is
                // missing, the rest of this setup moves to onRequestPermissionsResult; otherwise
                // it runs here with the same missing, empty or cached decision.
                if(model.audio.length() > 1) {
                    if (ContextCompat.checkSelfPermission(NotificationContentFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NotificationContentFragment.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},4);
                    } else {
                        File dir = new File(audioPath);
                        if(!dir.exists()) {//path檢查資料夾有沒有存在 沒有的話重新建立
                            dir.mkdir();
                        }

                        voice = audioFile(model.audio);

                        if(voice == null) {
                            return;
                        } else if(!voice.exists()) {
                            voiceAsync = new VoiceAsync(model.audio);
                            voiceAsync.execute("");
                        } else if(voice.length() == 0) {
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
     * Main-thread handler that runs the playback refresh tick.
     */
    public Handler mHandler = new Handler();
    /**
     * Copies the player position in whole seconds to the bar and label, then posts itself again
     * after 1000 ms. It keeps repeating until removeCallbacks is called on completion or in
     * onDestroy; at 65432 ms it shows 65 and "01:05".
     */
    public Runnable mediacontorl = new Runnable() {

        @Override
        public void run() {
            if(mediaPlayer != null){
                int current_pos = mediaPlayer.getCurrentPosition()/1000;
                mediabar.setProgress(current_pos);
                mediatimelayout.setText(TimeFormat(current_pos));
            }
            mHandler.postDelayed(this,1000);
        }
    };

    private SeekBar.OnSeekBarChangeListener mediabarchange = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only drags by the user seek the player, in milliseconds: progress 30 seeks to 30000
            // ms. Progress set by the refresh tick has fromUser false, so it does not loop back
            // into seekTo.
            if(mediaPlayer != null && fromUser) {
                mediaPlayer.seekTo(progress * 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
