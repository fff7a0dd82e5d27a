/*
 * Shows a vertical list of tours for one area and opens a tour's detail screen when a row is
 * tapped. onCreate reads the area id from the launching intent and starts a background task that
 * loads the tours. The task's completion either shows an empty-data toast or attaches the adapter.
 * The list field is shared: the task assigns it off the main thread, and the adapter and the click
 * handler read it by position, so rows and clicks only exist after onPostExecute has run.
 */
package com.melvitix.fusing.navarea;

import android.content.Context;
import android.content.Intent;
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
import com.melvitix.fusing.fragments.TourContentFragment;
import com.melvitix.fusing.model.TourModel;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class GuideFragment extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener{
    /**
     * Assigned by StartAsync.doInBackground and null until then; onItemClick and the adapter both
     * index into it.
     */
    ArrayList<TourModel> list ;
    /**
     * Stays null until the first non-empty load; onPostExecute uses null to choose between wiring
     * up a new adapter and refreshing the existing one.
     */
    ListAdapter adapter=null;
    int areaId;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    RecyclerView recyclerView;
    StartAsync async;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "吃喝玩樂攻略");
        setActivityContentView(R.layout.list_layout);

        Bundle params = new Bundle();
        params.putString("title", String.format("吃喝玩樂攻略-%s", ScenicGroupContentFragment.areaName));
        GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);


        // Falls back to -1 when the intent carries no areaId; the value is passed unchanged to the
        // tour query.
        areaId=getIntent().getIntExtra("areaId",-1);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        async = new StartAsync();
        // Loading runs off the main thread, so the recycler has no layout manager or adapter until
        // onPostExecute sets them.
        async.execute("");

        // Taps come back through onItemClick with an adapter position that indexes the loaded
        // list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(GuideFragment.this, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(GuideFragment.this, TourContentFragment.class);
        // The detail screen receives the whole model of the tapped row under the key "model".
        intent.putExtra("model",list.get(position));
        startActivity(intent);
    }

    class ListAdapter extends  RecyclerView.Adapter<  ListAdapter.ViewHolder >{
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView type;
            TextView transport;
            public ViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.tour_list_img);
                title = (TextView) v.findViewById(R.id.tour_list_title);
                type = (TextView) v.findViewById(R.id.tour_list_type);
                transport = (TextView) v.findViewById(R.id.tour_list_transport);
            }
        }
        /**
         * The reference is taken once at construction; the adapter reads rows and the item count
         * from it.
         */
        private ArrayList<TourModel> list;
        private LayoutInflater mInflater;

        public ListAdapter(Context context,ArrayList<TourModel> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }
        public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.tour_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {

            final TourModel appInfo = list.get(position);
            // The placeholder is set first so a recycled row never keeps the previous tour's
            // image. It also stays in place when there is no cover URL or no connection.
            holder.icon.setImageResource(R.drawable.not_found_list_default);

            String images_cover=appInfo.images_cover;
            //利用UI Loader把圖檔進行下載
            if (images_cover != null && Utils.checkInternet(GuideFragment.this) ) {
                // Download and display are left to the shared ImageLoader; the listener only
                // adjusts what is shown once loading finishes.
                imageLoader.displayImage(images_cover, holder.icon, new SimpleImageLoadingListener() {
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null) {
                            // A loaded bitmap fades in over 500 ms; a null bitmap restores the
                            // placeholder instead.
                            FadeInBitmapDisplayer.animate(imageView, 500);
                        } else {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                        }
                    }
                });
            }

            holder.title.setText(appInfo.title);
            // The day count fills the %d slot, e.g. day 3 gives "3日遊".
            holder.type.setText(String.format("%d日遊",appInfo.day));
            holder.transport.setText(appInfo.transport);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class StartAsync extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread; the language string resource and areaId together choose
            // which tours are returned.
            list = TourModel.GetLists(GuideFragment.this,getString(R.string.language),areaId);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread. An empty result only shows a toast and leaves the recycler
            // without an adapter, so there are no rows to tap.
            if (list.size() == 0){
                Toast.makeText(GuideFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                // The first successful load creates the vertical layout manager and the adapter;
                // any later load only notifies the existing adapter.
                if (adapter == null) {
                    adapter= new ListAdapter(GuideFragment.this, list);

                    LinearLayoutManager layoutManager=new LinearLayoutManager(GuideFragment.this);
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
