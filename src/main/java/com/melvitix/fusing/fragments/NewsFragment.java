/*
 * Lists news items in a RecyclerView under a search bar and opens the tapped item in
 * NewsContentFragment. StartAsync captures the current keyword when it is constructed and fetches
 * NewsModel.GetLists on a worker thread. If the fetch returns items, it builds a new ListAdapter
 * and layout manager on the UI thread. A load starts when the network receiver reports a
 * connection, when a query is submitted, and when the query text is cleared. Each start cancels
 * the previous task, while a lost connection or onDestroy only cancels. An empty result shows a
 * toast and leaves the last shown list in place.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.model.NewsModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment  implements RecyclerItemClickListener.OnItemClickListener, ConnectivityReceiver.OnNetworkStateChangeListener
{

    /**
     * Holds the single current load task, which every trigger cancels before replacing it.
     */
    private StartAsync async;
    /**
     * Assigned only when a load returns items, so onItemClick indexes the same list the visible
     * adapter shows.
     */
    ArrayList<NewsModel> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RecyclerView recyclerView;
    ListAdapter adapter = null;
    /**
     * Holds the search term passed to GetLists. It starts empty and is reset to empty when the
     * search box is cleared.
     */
    String keyword = "";

    SearchView searchView;

    /**
     * 自行設定標題
     */
    public NewsFragment()
    {
        setTitle("新聞");
    }

    public void onDestroy()
    {
        super.onDestroy();
        if (async != null)
        {
            async.cancel(true);
        }
    }

    public void onResume()
    {
        super.onResume();


    }

    /**
     * Nothing loads until this reports a connection or the user searches, because onResume starts
     * no task. This path uses the thread pool executor, while the search paths call execute.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected)
        {
            if (async != null)
            {
                async.cancel(true);
            }
            async = new StartAsync();
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        else
        {
            if (async != null)
            {
                async.cancel(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.list_layout_search_bar, container, false);
        searchView = (SearchView)rootView.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query becomes the keyword for the next fetch; the previous task is
                // cancelled first.
                keyword = query;

                searchView.clearFocus();
                if (async != null)
                {
                    async.cancel(true);
                }
                async = new StartAsync();
                async.execute("");

                // Returning false lets the SearchView also perform its default handling of the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box triggers a reload, so typing does not fetch on every
                // keystroke. For example, deleting "bus" down to "" reloads with an empty keyword.
                if (newText.equals(""))
                {
                    keyword = newText;

                    searchView.clearFocus();
                    if (async != null)
                    {
                        async.cancel(true);
                    }
                    async = new StartAsync();
                    async.execute("");
                }

                return false;
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Taps are detected by RecyclerItemClickListener and routed to this fragment's
        // onItemClick.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), NewsFragment.this));

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches this fragment to the network receiver held by BaseFragment, so connection
        // changes drive loading.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
    }


    class StartAsync extends AsyncTask<String, String, String>
    {
        /**
         * Copied from keyword when the task is constructed, so changing keyword afterwards does
         * not affect a fetch that has already been created.
         */
        private final String query = keyword;
        private ArrayList<NewsModel> result;

        @Override
        protected String doInBackground(String... params)
        {
            // getActivity() is called on the worker thread and passed to GetLists along with the
            // captured query.
            result = NewsModel.GetLists(getActivity(), query);
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // An empty result keeps the previous adapter and list, so the screen still shows the
            // last successful load.
            if (result.size() == 0)
            {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            }
            else
            {
                list = result;
                // A new adapter and layout manager are created on every successful load, rather
                // than updating the existing ones.
                adapter = new ListAdapter(getActivity(), list);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Intent intent = new Intent(getActivity(), NewsContentFragment.class);
        // The NewsModel is put into the intent as a Serializable, which matches the
        // getSerializableExtra read in NewsContentFragment.
        intent.putExtra("model", list.get(position));

        // The row's thumbnail is paired with the transition name "images" for the shared-element
        // animation into the detail screen.
        Pair<View, String> pair = new Pair<View, String>(view.findViewById(R.id.news_list_img), "images");

        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
        startActivity(intent, activityOptionsCompat.toBundle());
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>
    {

        /**
         * Keeps the list reference it was given, which is the same object as the fragment's list
         * field when the adapter is built in onPostExecute.
         */
        private ArrayList<NewsModel> list;
        private LayoutInflater mInflater;

        public ListAdapter(Context context, ArrayList<NewsModel> list)
        {
            mInflater = LayoutInflater.from(context);
            this.list  = list;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = mInflater.inflate(R.layout.news_list_item, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        public void onBindViewHolder(ViewHolder holder, int position)
        {
            NewsModel appInfo = list.get(position);

            // The placeholder is set first so a recycled holder does not keep a previous row's
            // image. A remote cover is requested only when there is a non-empty URL and
            // Utils.checkInternet reports a connection.
            holder.icon.setImageResource(R.drawable.not_found_list_default);
            if (!appInfo.images_cover.equals("") && Utils.checkInternet(getActivity()))
            {
                imageLoader.displayImage(appInfo.images_cover, holder.icon, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageView imageView = (ImageView) view;
                        // A loaded bitmap fades in over 500 ms, and a null bitmap falls back to
                        // the placeholder drawable.
                        if (loadedImage != null) {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                        } else {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                        }
                    }
                });
            }

            holder.title.setText(appInfo.title);
            holder.date.setText( appInfo.date_posted);
        }

        public int getItemCount()
        {

            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {

            ImageView icon;
            TextView title, date;

            public ViewHolder(View v)
            {
                super(v);

                icon = (ImageView)v.findViewById(R.id.news_list_img);
                title = (TextView)v.findViewById(R.id.news_list_title);
                date = (TextView)v.findViewById(R.id.news_list_date);

            }
        }
    }

}
