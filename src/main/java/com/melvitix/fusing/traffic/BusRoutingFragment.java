/*
 * Lists bus routes filtered by a route type from a radio group and by a search keyword. Every
 * filter change and every network connect starts a new StartAsync, which reads the current
 * bus_type and keyword on a worker thread and queries BusModel. The result replaces the shared
 * list field, which the adapter reads directly. Tapping a route opens BusStopFragment with that
 * route's number and name.
 */
package com.melvitix.fusing.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.BusModel;
import com.melvitix.fusing.util.ConnectivityReceiver;

import java.util.ArrayList;

public class BusRoutingFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener
{
	ListAdapter adapter;
	ArrayList<BusModel.RoutingModel> list;
	RecyclerView recyclerView;
	StartAsync async;
	RadioGroup type_group;
	SearchView searchView;

	/**
	 * Holds "1", "2" or "3" according to the checked radio button, and is read by the worker
	 * thread when each fetch starts.
	 */
	String bus_type = "1";
	/**
	 * The empty string is sent when no search has been submitted or the query has been cleared.
	 */
	String keyword = "";

	@Override
	protected void onStop()
	{
		super.onStop();
		// The task is cancelled when the screen stops; onResume does not restart it.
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

		initToolBar(R.layout.toolbar_style_default, null, "搭公車");

		setActivityContentView(R.layout.bus_routing_fragment);

		Bundle params = new Bundle();
		params.putString("title", "路線列表");
		GlobalVariable.mFirebaseAnalytics.logEvent("公車資訊", params);
		mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
		type_group = (RadioGroup) findViewById(R.id.bus_routing_list_type_group);
		searchView = (SearchView) findViewById(R.id.bus_routing_search);
		type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
			{
				// A checked id outside the three cases leaves bus_type unchanged, but the list is
				// still reloaded below.
				switch (checkedId)
				{
					case R.id.bus_routing_type1:
						bus_type = "1";
						break;
					case R.id.bus_routing_type2:
						bus_type = "2";
						break;
					case R.id.bus_routing_type3:
						bus_type = "3";
						break;
				}
				// Each task instance runs only once, so every change creates a new one.
				async = new StartAsync();
				async.execute("");
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				keyword = query;
				searchView.clearFocus();
				async = new StartAsync();
				async.execute("");
				// Returning false leaves the SearchView to carry out its default submit handling.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				// Typing does not search; only clearing the text to empty reloads the list with an
				// empty keyword, and a search runs on submit.
				if(newText.equals(""))
				{
					keyword = newText;
					searchView.clearFocus();
					async = new StartAsync();
					async.execute("");
				}
					return false;
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
	}// end onCreate(Bundle savedInstanceState)

	public class StartAsync extends AsyncTask<String, String, String>
	{
		private ArrayList<BusModel.RoutingModel> result;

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
			result = BusModel.GetBusRoutingList(bus_type, 0, keyword);

			return null;
		}

		@Override
		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);
			dialog.dismiss();
			// Unlike the parking screen, an empty result replaces the list too, so the rows clear
			// and the toast explains why.
			list = result;

			if (list.size() == 0)
			{
				Toast.makeText(BusRoutingFragment.this, R.string.error_empty_data, Toast.LENGTH_SHORT).show();
			}
			// The first result builds the adapter and layout; later results only notify, because
			// list is reassigned in place on the activity.
			if (adapter == null)
			{
				adapter = new ListAdapter(BusRoutingFragment.this);
				LinearLayoutManager layoutManager = new LinearLayoutManager(BusRoutingFragment.this);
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

	/**
	 * 路線列表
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
			View v = mInflater.inflate(R.layout.bus_routing_list_item, parent, false);
			// 建立一個ViewHolder並回傳
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
			// Reads the activity's list field, which onPostExecute assigns before the adapter is
			// created or notified.
			final BusModel.RoutingModel appInfo = list.get(position);
			holder.number.setText(appInfo.RouteNumber);
			holder.title.setText(appInfo.RouteName);
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(BusRoutingFragment.this, BusStopFragment.class);
					// RouteNumber is sent as "RoutingId"; BusStopFragment receives the route
					// number under that key.
					intent.putExtra("RoutingId", appInfo.RouteNumber);
					intent.putExtra("RoutingName", appInfo.RouteName);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount()
		{
			return list.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder
		{
			TextView number;
			TextView title;

			public ViewHolder(View v)
			{
				super(v);
				number = (TextView) v.findViewById(R.id.bus_routing_list_number);
				title = (TextView) v.findViewById(R.id.bus_routing_list_title);
			}
		}
	}
}
