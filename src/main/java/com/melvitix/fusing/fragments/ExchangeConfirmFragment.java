/*
 * Confirms a redeem with the server and records it locally. The token arrives as the "token"
 * extra. Tapping start runs ExchangeAsync, which sends the device serial and token through
 * ExchangeModel.Send off the main thread. On success it stores the "change" flag in shared
 * preferences and opens ExchangeCheckFragment; otherwise it shows the server message or a fallback
 * toast. onResume reads that flag, so once it is set the button is greyed, relabelled and made
 * inert whenever the screen returns.
 */
package com.melvitix.fusing.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.ExchangeModel;
import com.melvitix.fusing.model.ShopModel;
import com.melvitix.fusing.util.ConnectivityReceiver;

import java.util.HashMap;

public class ExchangeConfirmFragment extends  BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener{
    Button start;
    String token;
    /**
     * Holds the latest task so onStop and the network listener can cancel it; it stays null until
     * the first tap.
     */
    ExchangeAsync exchangeAsync;
    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including the return from the check screen after a success, so the
        // button is disabled without recreating the activity.
        if(GlobalVariable.myPreferences.getBoolean("change",false)){
            start.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorContentIcon)));
            start.setText("已兌換完畢");
            start.setOnClickListener(null);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(exchangeAsync!=null){
            // A cancelled AsyncTask does not run onPostExecute, so no flag is written and no
            // screen opens after the user has left.
            exchangeAsync.cancel(true);
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected){
            if(exchangeAsync!=null){
                exchangeAsync.cancel(true);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initToolBar(R.layout.toolbar_style_default, null, "好禮兌換");

        this.setActivityContentView(R.layout.exchange_confirm);
        // Connectivity changes are delivered through the receiver inherited from the base
        // activity, which lets a drop cancel the pending request.
        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        start = (Button)findViewById(R.id.exchange_confirm_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed only after the server confirms the redeem.
                exchangeAsync = new ExchangeAsync();
                exchangeAsync.execute("");
            }
        });

        Button map = (Button)findViewById(R.id.exchange_confirm_map);
        map.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Looks up a fixed shop record; if it is absent, the tap does nothing.
                ShopModel model=ShopModel.getModel(2090);
                if(model!=null){
                    Intent intent = new Intent(ExchangeConfirmFragment.this, MapFragment.class);
                    intent.putExtra("nav_title", "店家位置");
                    intent.putExtra("title",model.name);
                    intent.putExtra("subtitle", model.address);
                    intent.putExtra("category", "Shop");
                    intent.putExtra("img_url", model.tn_image.get("thumbnail"));
                    // The point extra is passed as "latitude,longitude" text built from the
                    // model's two fields.
                    intent.putExtra("point",model.latitude+","+model.longitude);
                    startActivity(intent);
                }
            }
        });

        token = getIntent().getStringExtra("token");
    }
    class ExchangeAsync extends AsyncTask<String,String,String>{
        HashMap<String,String> info;
        @Override
        protected String doInBackground(String... params) {
            // Build.SERIAL is sent along with the token. info may come back null, and
            // onPostExecute treats that as a failure.
            info = ExchangeModel.Send(Build.SERIAL,token);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(info!=null && "1".equals(info.get("success"))){
                SharedPreferences.Editor myEditor = GlobalVariable.myPreferences.edit();
                myEditor.putBoolean("change",true);
                // commit writes synchronously, so the flag is stored before the check screen opens
                // and before this screen's onResume reads it again.
                myEditor.commit();
                Intent intent = new Intent(ExchangeConfirmFragment.this, ExchangeCheckFragment.class);
                startActivity(intent);
            } else {
                // Falls back to the generic failure text when there is no response or no msg key.
                String msg = info!=null ? info.get("msg") : null;
                Toast.makeText(ExchangeConfirmFragment.this,msg!=null ? msg : "兌換失敗",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
