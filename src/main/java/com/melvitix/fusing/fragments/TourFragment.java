/*
 * Lists tours in a searchable RecyclerView and opens TourContentFragment for the tapped row. A
 * StartAsync task loads tours for the current keyword and language on a background thread, then on
 * the UI thread replaces the list field and builds a new ListAdapter. The task is started when
 * connectivity returns, when a query is submitted and when the query box is cleared. The keyword,
 * list and async fields are shared by the search listener, the task and the click handler; async
 * holds one task at a time, and the previous one is cancelled before it is replaced.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.model.ImageModel;
import com.melvitix.fusing.model.TourModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.melvitix.fusing.util.Utils;
import com.melvitix.fusing.widget.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TourFragment extends BaseFragment
        implements RecyclerItemClickListener.OnItemClickListener, ConnectivityReceiver.OnNetworkStateChangeListener  {

    private RecyclerView recyclerView;
    SearchView searchView;
    SQLiteDatabase db;
    ArrayList<TourModel> list;
    /**
     * Shared image loader singleton used to fetch cover thumbnails for rows.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ListAdapter adapter = null;
    /**
     * Search text read by each new task; it starts empty and is set back to empty when the query
     * box is cleared.
     */
    String keyword = "";
    /**
     * Latest load task, kept so it can be cancelled on stop, on lost connectivity or before a new
     * load.
     */
    private StartAsync async;

    public TourFragment() {
        setTitle("行程");
    }

    @Override
    public void onStop() {
        super.onStop();

        // A cancelled AsyncTask does not run onPostExecute, so a stopped fragment's views are not
        // updated by a late result.
        if (async != null)
            async.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            if (async != null)
                async.cancel(true);
            async = new StartAsync();
            // Only this path uses THREAD_POOL_EXECUTOR; the search paths call execute, which on
            // newer releases queues tasks on the serial executor.
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else if (async != null) {
            async.cancel(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout_search_bar, container, false);

        searchView = (SearchView)view.findViewById(R.id.search_bar);
        searchView.setQueryHint("輸入搜尋關鍵字");

        // Reaches the SearchView's internal text field by its support-library id to set its text
        // size to 16sp.
        SearchView.SearchAutoComplete searchSrc = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        searchSrc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;

                searchView.clearFocus();

                if (async != null)
                    async.cancel(true);
                async = new StartAsync();
                // Each new search cancels the earlier task, so an older task cannot overwrite list.
                async.execute("");
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a query that becomes empty reloads; typing alone does not search until the
                // query is submitted.
                if (newText.equals("")) {
                    keyword = newText;

                    searchView.clearFocus();

                    if (async != null)
                        async.cancel(true);
                    async = new StartAsync();
                    async.execute("");
                }

                return false;
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Row taps are delivered to onItemClick through RecyclerItemClickListener instead of
        // listeners on each row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));

        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), TourContentFragment.class);
        // list is the field that the adapter on screen was built from.
        intent.putExtra("model", list.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //FireBase Analytics
        Bundle params = new Bundle();
        params.putString("title", "行程列表");
        GlobalVariable.mFirebaseAnalytics.logEvent("行程", params);

        // Registers this fragment for connectivity callbacks, so onNetworkConnectionChanged starts
        // or cancels loading.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
    }

    /**
     * The String type arguments are not used for data: the loaded tours travel through the result
     * field instead.
     */
    class StartAsync extends AsyncTask<String, String, String> {

        ArrayList<TourModel> result;

        @Override
        protected String doInBackground(String... params) {
            // Loads into this task's own result; the shared list field is set on the UI thread
            // in onPostExecute.
            result = TourModel.GetLists(getActivity(), getString(R.string.language), keyword);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // An empty result only shows a toast; the previous list and adapter stay in place.
            if (result.size() == 0) {
                Toast.makeText(getActivity(), R.string.error_empty_data, Toast.LENGTH_SHORT).show();
            } else {
                list = result;
                // A new adapter is built for each load instead of notifying the old one, so after
                // each load the adapter and list refer to the same ArrayList.
                adapter = new ListAdapter(getActivity(), list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private ArrayList<TourModel> list;

        public ListAdapter(Context context, ArrayList<TourModel> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v;
            v = mInflater.inflate(R.layout.tour_list_item, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {
            TourModel appInfo = list.get(position);

            // Reset to the placeholder first, because a recycled holder may still show an earlier
            // row's image.
            holder.icon.setImageResource(R.drawable.not_found_list_default);

            String images_cover = null;

            // The cover comes from the first stop of the first day; its data_type is mapped to the
            // type name ImageModel.getImage takes, e.g. Shops becomes Shop.
            if (appInfo.daylist_format.size() > 0) {
                TourModel.TourDayListModel tourDayListModel = appInfo.daylist_format.get(0).get(0);

                String type = null;

                switch (tourDayListModel.data_type) {
                    case "Attractions":
                        type = "Scenic";
                        break;
                    case "Shops":
                        type = "Shop";
                        break;
                    case "Accommodations":
                        type = "Accommodation";
                        break;
                    default:
                        break;
                }

                // images_cover stays null when the map has no thumbnailProp entry, which leaves
                // the placeholder shown.
                images_cover = ImageModel.getImage(tourDayListModel.data_id, type).get("thumbnailProp");
            }

            // The remote load is skipped when offline or when there is no cover, so the
            // placeholder set above remains.
            if (images_cover != null && Utils.checkInternet(getActivity())) {
                imageLoader.displayImage(images_cover, holder.icon, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageView imageView = (ImageView) view;
                        // A loaded bitmap fades in over 500 ms; a null bitmap puts the placeholder
                        // back.
                        if (loadedImage != null) {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                        } else {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.not_found_list_default));
                        }
                    }
                });
            }

            holder.title.setText(appInfo.title);
            // The type view shows the day-count text, built with the same format as the tour
            // detail screen.
            holder.type.setText(String.format("%d日遊", appInfo.day));
            holder.transport.setText(appInfo.transport);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's view lookups, so binding does not search the layout again for each row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title, type, transport;

            public ViewHolder(View v) {
                super(v);
                this.icon = (ImageView) v.findViewById(R.id.tour_list_img);
                this.title = (TextView) v.findViewById(R.id.tour_list_title);
                this.type = (TextView) v.findViewById(R.id.tour_list_type);
                this.transport = (TextView) v.findViewById(R.id.tour_list_transport);
            }
        }
    }
}
