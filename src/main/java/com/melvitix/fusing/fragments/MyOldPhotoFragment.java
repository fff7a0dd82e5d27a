/*
 * Shows the user's old-photo collection as a two-column grid in an activity. Each time the
 * activity resumes, a StartAsync task loads the list through AlbumModel.GetMyOldPhotoList on a
 * worker thread. Back on the UI thread, it stores the result in the shared list field and attaches
 * a fresh AlbumAdapter and click listener to the grid. Both the adapter and the listener read that
 * list field, so neither works before a load has finished. Tiles whose isDone is 1 show unmasked
 * and open ImageViewerFragment on tap, while other tiles stay masked and do nothing when tapped.
 * The running task is cancelled in onStop.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.AlbumModel;
import com.melvitix.fusing.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyOldPhotoFragment extends BaseActivity {

    /**
     * Holds the most recent load task, which onResume replaces and onStop cancels.
     */
    StartAsync async;
    GridView grid;
    /**
     * Assigned only in StartAsync.onPostExecute, so it is null until the first load completes.
     */
    ArrayList<AlbumModel> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected void onStop() {
        super.onStop();
        if (async != null) {
            async.cancel(true);
        }
    }

    /**
     * Starts a new load on every resume, so the grid is rebuilt from a freshly loaded list each
     * time the screen returns to the front.
     */
    public void onResume()
    {
        super.onResume();

        async = new StartAsync();
        async.execute("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initToolBar(R.layout.toolbar_style_default, null, "老照片收藏");
        setActivityContentView(R.layout.album_grid);

        // The grid has no adapter until the first load reaches onPostExecute.
        grid = (GridView)findViewById(R.id.grid);
    }

    /**
     * Reads the outer list field instead of keeping its own copy, so it always reflects whatever
     * list onPostExecute last assigned.
     */
    class AlbumAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;

        public AlbumAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            return list.size();
        }

        public Object getItem(int position)
        {
            return list.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates a new tile on each call and maps the item's photo name to a drawable id through
         * Utils.GetImageResId.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {

            View v = mInflater.inflate(R.layout.my_old_photo_item, null);
            ImageView img = (ImageView)v.findViewById(R.id.photo_image);

            AlbumModel appInfo = list.get(position);
            img.setImageResource(Utils.GetImageResId(MyOldPhotoFragment.this, appInfo.photo));

            ImageView mask = (ImageView)v.findViewById(R.id.photo_mask);
            // The mask is hidden only when isDone equals 1, and any other value, such as 0, leaves
            // the tile covered.
            if (appInfo.isDone == 1)
            {
                mask.setVisibility(View.GONE);
            }
            else
            {
                mask.setVisibility(View.VISIBLE);
            }

            return v;
        }

    }

    class StartAsync extends AsyncTask<String, String, String>
    {
        ArrayList<AlbumModel> result;

        @Override
        protected String doInBackground(String... params)
        {
            // Loaded into the task's own field on the worker thread; the list field read by the
            // adapter and click listener is replaced in onPostExecute on the UI thread.
            result = AlbumModel.GetMyOldPhotoList();
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // The list is published on the UI thread before the adapter is built, because both the
            // adapter and the click listener read this field.
            list = result;

            // With two columns, five photos fill three rows and leave one slot empty.
            grid.setNumColumns(2);

            AlbumAdapter albumAdapter = new AlbumAdapter(MyOldPhotoFragment.this);
            grid.setAdapter(albumAdapter);

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AlbumModel model = list.get(position);

                    // Only unmasked tiles open the viewer, which receives the drawable resource id
                    // under the "image" extra rather than the photo name.
                    if (model.isDone == 1) {

                        Intent intent = new Intent(MyOldPhotoFragment.this, ImageViewerFragment.class);
                        intent.putExtra("image", Utils.GetImageResId(MyOldPhotoFragment.this, model.photo));
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
