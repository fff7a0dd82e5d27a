/*
 * Lists the videos of one area and plays a tapped one through the YouTube app. onCreate reads the
 * area id and starts StartAsync on the thread pool, which fetches the films into the shared list
 * field; onPostExecute then builds the adapter once or refreshes it. onStop cancels the load and
 * onStart restarts it if it was cancelled before an adapter existed.
 */
package com.melvitix.fusing.navarea;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.FilmModel;
import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;

public class NavVideoFragment extends BaseActivity {

    /**
     * Filled directly by the background task and read by the adapter; stays null until the first
     * load returns.
     */
    ArrayList<FilmModel> list;
    RecyclerView recyclerView;
    ListAdapter adapter;
    StartAsync async;
    int area_id;

    @Override
    protected void onStop() {
        super.onStop();
        if (async != null) {
            async.cancel(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only an unfinished load cancelled by onStop is restarted; once an adapter exists the
        // list is not fetched again.
        if (async != null && async.isCancelled() && adapter == null) {
            async = new StartAsync();
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "360影片");
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        // The analytics title uses the static areaName on ScenicGroupContentFragment, not an extra
        // of this intent.
        params.putString("title", String.format("360影片列表-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

        // Defaults to 0 when the launching intent has no areaId extra.
        area_id = getIntent().getIntExtra("areaId", 0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        async = new StartAsync();
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public class StartAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            // Assigned on the background thread; the UI thread reads it only in onPostExecute and
            // in later binds.
            list = FilmModel.getList(NavVideoFragment.this, "NavAreas", area_id);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // An empty result only shows a toast; any adapter already attached is left as is.
            if (list.size() == 0) {
                Toast.makeText(NavVideoFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else if (adapter == null) {
                adapter = new ListAdapter(NavVideoFragment.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(NavVideoFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.list_title);
            }
        }

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public NavVideoFragment.ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.default_list_item, parent, false);
            NavVideoFragment.ListAdapter.ViewHolder vh = new NavVideoFragment.ListAdapter.ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(NavVideoFragment.ListAdapter.ViewHolder holder, int position) {

            final FilmModel appInfo = list.get(position);
            holder.title.setText(appInfo.title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("page", String.format("360影片-%s", appInfo.title));
                    GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

                    // Stripping the embed prefix turns a value made of that prefix plus abc123
                    // into the bare id abc123, while a value without the prefix passes through
                    // unchanged. The two flags ask for fullscreen playback and for the player not
                    // to finish when the video ends.
                    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(NavVideoFragment.this, appInfo.video_id.replace("https://www.youtube.com/embed/", ""), true, false);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(NavVideoFragment.this, "無法播放影片", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
}
