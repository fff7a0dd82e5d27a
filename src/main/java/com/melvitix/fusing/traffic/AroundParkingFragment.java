/*
 * Shows parking lots near a coordinate that arrives as the "latitude" and "longitude" string
 * extras. Loading starts from the network-state callback, not from onCreate: each time the network
 * connects, a new StartAsync fetches two results for the same point on a worker thread. One result
 * is a distance-ordered list of maps that feeds the RecyclerView adapter. The other is a plain
 * model list that the map button and the "fromContent" path hand to TrafficMapAllFragment. Tapping
 * a row opens a dialog that can start navigation to that lot in TrafficMapFragment.
 */
package com.melvitix.fusing.traffic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.TrafficModel;
import com.melvitix.fusing.util.ConnectivityReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AroundParkingFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener
{
	ListAdapter listAdapter;
	/**
	 * Distance-ordered rows that the adapter reads directly; each map holds the model under "Item"
	 * and its distance under "ItemDistance". It is replaced only when a fetch returns at least one
	 * row.
	 */
	ArrayList<HashMap<String, Object>> dataList;
	/**
	 * List sent as the "list" extra to the map screen; it stays null until the first fetch
	 * completes.
	 */
	ArrayList<TrafficModel.ParkingModel> list;
	RecyclerView recyclerView;
	SQLiteDatabase db;
	StartAsync async;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both coordinates start at 0 and are replaced in onCreate before any fetch can run.
	 */
	double latitude = 0;
	double longitude = 0;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so a late result
		// does not touch the views of a destroyed activity.
		if (async != null)
			async.cancel(true);
	} // end onDestroy()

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
			// An AsyncTask instance can be executed only once, so every connect event needs a
			// fresh task.
			async = new StartAsync();
			async.execute("");
		}
		else
		{
			// A cancelled task runs onCancelled, which also closes the progress dialog.
			if (async != null)
				async.cancel(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initToolBar(R.layout.toolbar_style_default, R.layout.toolbar_content_location, "停車場");
		initDatabase();
		db = getDatabase();
		setActivityContentView(R.layout.list_layout);
		// The list is loaded from onNetworkConnectionChanged, so registering this listener is what
		// leads to the first fetch.
		mNetworkStateReceiver.setOnNetworkStateChangeListener(this);

		// Both extras must be numeric strings: a missing extra makes Double.valueOf throw
		// NullPointerException, and other text makes it throw NumberFormatException.
		latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
		longitude = Double.valueOf(getIntent().getStringExtra("longitude"));
		ImageButton map = (ImageButton) findViewById(R.id.btn_location);
		map.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(AroundParkingFragment.this, TrafficMapAllFragment.class);
				intent.putExtra("nav_title", "停車場位置");
				intent.putExtra("type", "Parking");
				// Sends whatever the last completed fetch stored, which is null if no fetch has
				// finished yet.
				intent.putExtra("list", list);
				startActivity(intent);
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
	}// end onCreate(Bundle savedInstanceState)

	/**
	 * Fetches on a worker thread and publishes to the activity fields only in onPostExecute on the
	 * main thread, so the adapter never sees a list that is only partly replaced.
	 */
	public class StartAsync extends AsyncTask<String, String, String>
	{
		private ArrayList<HashMap<String, Object>> fetchedData;
		private ArrayList<TrafficModel.ParkingModel> fetchedList;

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
			// Does not show the dialog while the activity is closing, because a dialog cannot be
			// attached to a window that is going away.
			if (!isFinishing())
				dialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Runs off the main thread; results are held in the task and handed to the activity's
			// lists in onPostExecute on the main thread.
			fetchedData = TrafficModel.GetParkingListByDistance(latitude, longitude);
			fetchedList = TrafficModel.GetParkingList(latitude, longitude);
			return null;
		}

		@Override
		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);
			dialog.dismiss();
			// list is taken even when empty, so the map screen always gets the latest result.
			list = fetchedList;

			// With no rows, only the alert is shown; dataList and the adapter keep the rows from
			// any earlier fetch.
			if (fetchedData.size() == 0)
			{
				AlertDialog.Builder builder;
				if (android.os.Build.VERSION.SDK_INT >= 23)
					builder = new AlertDialog.Builder(AroundParkingFragment.this, R.style.AlertDialogCustom);
				else
					builder = new AlertDialog.Builder(AroundParkingFragment.this);
				builder.setTitle("附近無停車場");
				builder.setMessage("周邊2公里內目前沒有停車場，建議停靠路邊。");
				builder.setPositiveButton(getResources().getString(R.string.ok), null);
				builder.show();
			}
			else
			{
				dataList = fetchedData;
				// The first non-empty result builds the adapter and a vertical layout; after that,
				// notifying is enough because the adapter reads the dataList field on every bind.
				if (listAdapter == null)
				{
					listAdapter = new ListAdapter(AroundParkingFragment.this);
					LinearLayoutManager layoutManager = new LinearLayoutManager(AroundParkingFragment.this);
					layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(listAdapter);
				}
				else
				{
					listAdapter.notifyDataSetChanged();
				}
				// When opened with "fromContent", each successful fetch goes straight on to the
				// map, including fetches started by a later reconnect.
				if (getIntent().getBooleanExtra("fromContent", false))
				{
					Intent intent = new Intent(AroundParkingFragment.this, TrafficMapAllFragment.class);
					intent.putExtra("nav_title", "停車場位置");
					intent.putExtra("type", "Parking");
					intent.putExtra("list", list);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 附近停車場列表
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
			View v = mInflater.inflate(R.layout.parking_list_item, parent, false);
			// 建立一個ViewHolder並回傳
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
			// The row's "Item" value is cast to ParkingModel; any other type there throws
			// ClassCastException.
			final TrafficModel.ParkingModel appInfo = (TrafficModel.ParkingModel) dataList.get(position).get("Item");
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder;
					if (Build.VERSION.SDK_INT >= 24)
						builder = new AlertDialog.Builder(AroundParkingFragment.this, R.style.AlertDialogCustom);
					else
						builder = new AlertDialog.Builder(AroundParkingFragment.this);

					builder.setTitle(appInfo.parkName);
					// The message shows the address, then a blank line, then the payment guide.
					builder.setMessage(String.format("%s \n\n%s", appInfo.address, appInfo.payGuide));
					builder.setPositiveButton(   "導航前往", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							Intent intent = new Intent(AroundParkingFragment.this, TrafficMapFragment.class);
							intent.putExtra("title", appInfo.parkName);
							intent.putExtra("subtitle", appInfo.payGuide);
							// The coordinates are packed into a single "lat,lng" string extra.
							intent.putExtra("point", String.format("%s,%s", appInfo.latitude, appInfo.longitude));
							intent.putExtra("nav_title", "停車場位置");
							startActivity(intent);

						}
					});
					builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							GlobalVariable.noUpdate = true;
						}
					});
					builder.show();
				}
			});
			holder.title.setText(appInfo.parkName);
			// The distance goes through String.valueOf and Float.parseFloat, so the stored value
			// can be any object whose text is numeric; it is then treated as metres.
			double totalkm = Float.parseFloat(String.valueOf(dataList.get(position).get("ItemDistance")));
			NumberFormat mFormatter = new DecimalFormat("###.#");
			String distance;
			// Only values strictly above 1000 switch to km, and "###.#" keeps at most one decimal:
			// 1234 gives "1.2 km", 1000 gives "1000 m", and 850 gives "850 m".
			if (totalkm > 1000.0)
				distance = String.format("%s km", mFormatter.format(totalkm / 1000.0));
			else
				distance = String.format("%s m", mFormatter.format(totalkm));
			holder.distance.setText(distance);
			// The two fixed status texts are shown as they are; any other value is shown as
			// free/total, for example "12/80".
			if (appInfo.surplusSpace.equals("開放中") || appInfo.surplusSpace.equals("車位已滿"))
				holder.space.setText(appInfo.surplusSpace);
			else
				holder.space.setText(String.format("%s/%d", appInfo.surplusSpace, appInfo.totalSpace));
			holder.detail.setText(appInfo.payGuide);
		}

		@Override
		public int getItemCount()
		{
			// dataList is already set when this is called, because the adapter is created only
			// after a non-empty fetch assigns it.
			return dataList.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder
		{
			TextView title;
			TextView distance;
			TextView space;
			TextView detail;
			LinearLayout distance_layout;
			/**
			 * Holds the same root view as the inherited itemView.
			 */
			View itemView;

			public ViewHolder(View v)
			{
				super(v);
				title = (TextView) v.findViewById(R.id.parking_list_title);
				distance = (TextView) v.findViewById(R.id.parking_list_distance);
				space = (TextView) v.findViewById(R.id.parking_list_space);
				detail = (TextView) v.findViewById(R.id.parking_list_detail);
				distance_layout = (LinearLayout) v.findViewById(R.id.parking_list_distance_layout);
				itemView = v;
			}
		}
	}
}
