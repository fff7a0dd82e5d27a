/*
 * Lists titled links for one area and opens the tapped link in a browser after logging an
 * analytics event. onCreate starts a background load on the thread pool. onPostExecute either
 * shows a toast for an empty result or attaches the adapter, which reads the shared list field.
 * onStop cancels the load, and onStart restarts it only when it was cancelled before any adapter
 * existed, so leaving the screen mid-load does not leave it empty on return.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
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
import com.melvitix.fusing.model.LinkModel;
import com.melvitix.fusing.util.Utils;

import java.util.ArrayList;

public class Nav3DMapFragment extends BaseActivity {
    /**
     * Assigned on a worker thread by StartAsync; the adapter reads it by position.
     */
    ArrayList<LinkModel> list;
    ListAdapter adapter;
    RecyclerView recyclerView;
    int area_id;
    StartAsync async;

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled AsyncTask skips onPostExecute, so the list is not bound after the screen has
        // stopped.
        if (async != null)
            async.cancel(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new load starts only when all three conditions hold: a task exists, it was cancelled,
        // and no adapter was built. A load that already filled the list is therefore not repeated.
        if (async != null && async.isCancelled() && adapter == null) {
            async = new StartAsync();
            // The thread-pool executor lets the load run alongside other AsyncTasks instead of
            // waiting on the default serial queue.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "立體實境");
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", String.format("立體實境列表", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

        // Defaults to 0 when the intent has no areaId.
        area_id = getIntent().getIntExtra("areaId", 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        async = new StartAsync();
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.list_title);
            }
        }

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.default_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            final LinkModel appInfo = list.get(position);
            holder.title.setText(appInfo.title);

            // Each bind replaces the listener, so a recycled row opens the link of the item it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("page", String.format("立體實境-%s", appInfo.title));
                    GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

                    Utils.OpenInternetBrowser(Nav3DMapFragment.this, appInfo.url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public class StartAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // The area id and the section name together choose which links are loaded.
            list = LinkModel.getList(Nav3DMapFragment.this, area_id, "NavAreas");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty result only shows a toast and builds no adapter; since the task was not
            // cancelled, onStart will not retry it.
            if (list.size() == 0) {
                Toast.makeText(Nav3DMapFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                // The layout manager and adapter are created once; any later load only notifies
                // the existing adapter.
                if (adapter == null) {
                    adapter = new ListAdapter(Nav3DMapFragment.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Nav3DMapFragment.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
