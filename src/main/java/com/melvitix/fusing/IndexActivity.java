/*
 * Splash screen: it shows index_view while a background thread sleeps 1500 ms and then messages
 * the main-thread handler. The handler opens Teaching if the "first_use" preference is true or
 * missing, otherwise MainActivity, and then finishes this activity.
 */
package com.melvitix.fusing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvitix.fusing.module.guide.Teaching;

/**
 * Display the first screen, check the user's preference
 */
public class IndexActivity extends Activity {

	/**
	 * Created while the activity is being constructed, so the handler is bound to the main
	 * thread's looper and can start activities.
	 */
	private Handler handler = new Handler () {
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// removeMessages in onDestroy cannot catch a message the thread sends later, so this
			// flag stops navigation after the activity is destroyed.
			if (destroyed) {
				return;
			}
			//If the user first use this version, open the intro activity
			if(GlobalVariable.myPreferences.getBoolean("first_use",true)==true)
			{
				Intent intent = new Intent(getContext(), Teaching.class);
    			getContext().startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(getContext(), MainActivity.class);
	    		getContext().startActivity(intent);
			}
			close();
		}
	};	
	private boolean destroyed;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_view);
		loadingThread();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		handler.removeMessages(0);
		super.onDestroy();
	}
	
	private void loadingThread(){
        new Thread() {
            public void run() {
        		loadingTimer();
        		handler.sendEmptyMessage(0);
                
            }
        }.start();
    }
	private void loadingTimer(){
    	try {
			  Thread.sleep(1500);
			 } catch (InterruptedException e) {
			  e.printStackTrace();
			 }
	}

	public Context getContext(){
		return this;
	}
	
	public void close(){
		finish();
	}

	public Activity getActivity(){
		return this;
	}
	

}
