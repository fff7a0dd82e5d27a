/*
 * An activity that lists 3D map areas, loaded off the UI thread by StartAsync through
 * ScenicGroupModel.get3DList with the language fixed to zh-tw. Each row shows an area's first
 * image and its name. Tapping a row looks up the NavAreas links for the area's area_id and opens
 * the first link's url in a browser, logging an analytics event. onCreate sets recyclerView before
 * starting the task, because onPostExecute attaches the adapter to it.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.LinkModel;
import com.melvitix.fusing.model.ScenicGroupModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ScenicGroup3DMapFragment extends BaseActivity {

    SQLiteDatabase db;
    ListAdapter listAdapter;
    /**
     * Assigned by doInBackground and read directly by the adapter, which holds no copy of its own.
     */
    ArrayList<ScenicGroupModel> list;
    RecyclerView recyclerView;
    StartAsync async;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, "3D虛擬地圖");
        initDatabase();
        db = getDatabase();

        // The content view must be set before recyclerView is looked up below.
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", "立體實境列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("立體實境", params);

        // init list
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // The screen's only load, started once per onCreate.
        async = new StartAsync();
        async.execute("");
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.scenic_group_3dmap_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // binds the data to the views in each row
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // images must hold at least one entry, because get(0) throws on an empty list.
            final ScenicGroupModel appInfo = list.get(position);

            // Both a completed load with no bitmap and a failed load show the default image.
            imageLoader.displayImage(appInfo.images.get(0), holder.icon, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView imageView = (ImageView) view;
                    if (loadedImage != null) {
                        FadeInBitmapDisplayer.animate(imageView, 500);
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ((ImageView) view).setImageDrawable(getResources().getDrawable(R.drawable.not_found_default));
                }
            });

            holder.title.setText(appInfo.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Links are read on the UI thread at tap time. With no links the tap does
                    // nothing and no event is logged.
                    ArrayList<LinkModel> linkModels = LinkModel.getList(ScenicGroup3DMapFragment.this, appInfo.area_id, "NavAreas");
                    if (linkModels.size() > 0) {

                        Bundle params = new Bundle();
                        params.putString("title", appInfo.name);
                        GlobalVariable.mFirebaseAnalytics.logEvent("立體實境", params);

                        Utils.OpenInternetBrowser(ScenicGroup3DMapFragment.this, linkModels.get(0).url);
                    }
                }
            });
        }


        // total number of rows
        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;

            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.scenic_group_3dmap_img);
                title = (TextView) v.findViewById(R.id.scenic_group_3dmap_title);
            }
        }
    }

    public class StartAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The language is fixed here rather than read from resources.
            list = ScenicGroupModel.get3DList(ScenicGroup3DMapFragment.this, "zh-tw");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // With an empty list the adapter is never created, so the screen stays blank after the
            // toast.
            if (list.size() == 0) {
                Toast.makeText(ScenicGroup3DMapFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                if (listAdapter == null) {
                    listAdapter = new ListAdapter(ScenicGroup3DMapFragment.this);
                    // use a linear layout manager
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ScenicGroup3DMapFragment.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(listAdapter);
                } else {
                    // Refreshes an existing adapter, which reads list directly.
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

    }


}
