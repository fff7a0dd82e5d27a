/*
 * Shows every bus route that passes the stop named by the "StopName" extra. That name is used as
 * the toolbar title, in an analytics event and as the query. Each network connect starts a
 * StartAsync that fetches the routes on a worker thread. A non-empty result is bound to a
 * RecyclerView. Tapping a route opens BusStopFragment for that route and direction.
 */
package com.melvitix.fusing.traffic;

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
import com.melvitix.fusing.model.BusModel;
import com.melvitix.fusing.util.ConnectivityReceiver;

import java.util.ArrayList;

public class BusRoutingStopRelationFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener
{
	ListAdapter adapter;
	ArrayList<BusModel.RoutingShopRelationModel> list;
	RecyclerView recyclerView;
	Double latitude;
	Double longitude;
	StartAsync async;

	@Override
	protected void onStop()
	{
		super.onStop();
		// The task is cancelled when the screen stops; onCancelled then closes the progress
		// dialog.
		if (async != null)
			async.cancel(true);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}// onResume

	@Override
	public void onNetworkConnectionChanged(boolean isConnected)
	{
		if (isConnected)
		{
			// A fresh task is needed on each connect because an AsyncTask executes only once.
			async = new StartAsync();
			async.execute("");
		}
		else
		{
			if (async != null)
				async.cancel(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initToolBar(R.layout.toolbar_style_default, null, getIntent().getStringExtra("StopName"));

		Bundle params = new Bundle();
		// The analytics page label combines a fixed prefix with the stop name, so each stop is
		// logged as its own page.
		params.putString("page", String.format("站牌資訊-%s", getIntent().getStringExtra("StopName")));
		GlobalVariable.mFirebaseAnalytics.logEvent("深度導覽", params);

		setActivityContentView(R.layout.list_layout);
		mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
	}// end onCreate(Bundle savedInstanceState)

	public class StartAsync extends AsyncTask<String, String, String>
	{
		ArrayList<BusModel.RoutingShopRelationModel> result;

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			dialog.cancel();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (!isFinishing())
				dialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// The stop name is read from the intent on the worker thread, and the whole name is
			// used as the lookup key.
			result = BusModel.GetRoutingShopRelationList(getIntent().getStringExtra("StopName"));

			return null;
		}

		@Override
		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);
			dialog.dismiss();

			// An empty result only shows a toast; list and the adapter keep the routes from any
			// earlier fetch.
			if (result.size() == 0)
			{
				Toast.makeText(BusRoutingStopRelationFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
			}
			else
			{
				list = result;
				// The first non-empty result creates the adapter and layout; later ones notify,
				// because the adapter reads the list field on each bind.
				if (adapter == null)
				{
					adapter = new ListAdapter(BusRoutingStopRelationFragment.this);
					LinearLayoutManager layoutManager = new LinearLayoutManager(BusRoutingStopRelationFragment.this);
					layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(adapter);
				}
				else
				{
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 站牌有經過的所有路線
	 *
	 */
	class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>
	{
		private LayoutInflater mInflater;

		public ListAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// 建立一個View
			View v = mInflater.inflate(R.layout.bus_routing_shop_relation_list_item, parent, false);
			// 建立一個ViewHolder並回傳
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
			final BusModel.RoutingShopRelationModel appInfo = list.get(position);
			holder.title.setText(appInfo.RouteForward);
			holder.subtitle.setText(appInfo.RouteDirection);
			holder.number.setText(appInfo.RouteName);
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(BusRoutingStopRelationFragment.this, BusStopFragment.class);
					// The keys are filled differently than on the route list screen:
					// RouteDirection goes into "RoutingName", RouteName into "RoutingId", and
					// RouteDirectNum is added as well.
					intent.putExtra("RoutingName", appInfo.RouteDirection);
					intent.putExtra("RouteDirectNum", appInfo.RouteDirectNum);
					intent.putExtra("RoutingId", appInfo.RouteName);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount()
		{
			// list is non-null here, because the adapter is created only after list is assigned a
			// non-empty result.
			return list.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder
		{
			TextView number;
			TextView title;
			TextView subtitle;

			public ViewHolder(View v)
			{
				super(v);
				number = (TextView) v.findViewById(R.id.bus_routing_shop_relation_list_number);
				title = (TextView) v.findViewById(R.id.bus_routing_shop_relation_list_title);
				subtitle = (TextView) v.findViewById(R.id.bus_routing_shop_relation_list_subtitle);
			}
		}
	}
}
