/*
 * Lists the notifications the user has received and opens the detail screen for one when tapped.
 * StartAsync loads the list off the main thread into the shared list field. On the main thread it
 * then shows a toast if the list is empty, creates the adapter and layout manager the first time,
 * or refreshes an existing adapter. ListAdapter reads the same list field, so it must hold the
 * loaded data before the adapter is attached.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.melvitix.fusing.model.NavAreaModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NotificationHistoryFragment extends BaseActivity {
    SQLiteDatabase db;
    /**
     * Loaded history entries; written by StartAsync and read by ListAdapter for each row.
     */
    ArrayList<NavAreaModel.Point> list;
    RecyclerView recyclerView;
    ListAdapter listAdapter;
    StartAsync async;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default,null,"我的推播通知");

        initDatabase();
        db = getDatabase();

        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "我的推播通知列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);

        initLoction();

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        // The list is loaded once, when the screen is created.
        async = new StartAsync();
        async.execute("");
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =  mInflater.inflate(R.layout.nav_history_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Captured as final so the click listener opens the entry bound at this position.
            final NavAreaModel.Point appInfo = list.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen, passing the entry's content_id, which that screen
                    // reads as its "content_id" extra.
                    Intent intent = new Intent(NotificationHistoryFragment.this,NotificationContentFragment.class);
                    intent.putExtra("content_id",appInfo.content_id);
                    startActivity(intent);
                }
            });
            holder.title.setText(appInfo.name);
            holder.date.setText(appInfo.trigged_time);
        }

        @Override
        public int getItemCount() {
            // The adapter is created only after the list has loaded, so list is set by the time
            // this is called.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView date;

            public ViewHolder(View v) {
                super(v);

                title = (TextView) v.findViewById(R.id.history_list_title);
                date = (TextView) v.findViewById(R.id.history_list_date);
            }
        }
    }

    public class StartAsync extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the result is used only in onPostExecute, on the main
            // thread.
            list = NavAreaModel.getHistoryList();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(list.size() == 0) {
                Toast.makeText(NotificationHistoryFragment.this,R.string.error_empty_data,Toast.LENGTH_SHORT).show();
            } else if (listAdapter == null) {
                listAdapter = new ListAdapter(NotificationHistoryFragment.this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationHistoryFragment.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
