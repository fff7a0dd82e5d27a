/*
 * Shows a live clock and a two-minute countdown after a successful redeem, and asks for
 * confirmation before the user leaves. onCreate logs a page view, binds the views and posts
 * updateTimer at once. The runnable then reposts itself on mHandlerTime every second and updates
 * count and the two text views. onDestroy removes the runnable so it stops touching views once the
 * activity is gone.
 */
package com.melvitix.fusing.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;

public class ExchangeCheckFragment extends BaseActivity {
    TextView datetime;
    ImageView img;
    /**
     * Seconds left. The first tick decrements before anything is shown, so 121 first appears as
     * 02:00 (120/60 = 2, 120%60 = 0).
     */
    int count = 121;
    TextView timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initToolBar(R.layout.toolbar_style_default, null, "好禮兌換");

        this.setActivityContentView(R.layout.exchange_check);

        Bundle bundle = new Bundle();
        bundle.putString("page", "好禮兌換倒數計時頁");
        GlobalVariable.mFirebaseAnalytics.logEvent("好禮兌換活動", bundle);

        datetime = (TextView) this.findViewById(R.id.exchange_check_datetime);
        timer = (TextView) this.findViewById(R.id.exchange_check_timer);
        img = (ImageView) this.findViewById(R.id.exchange_check_img);
        mTime = new Time();
        mHandlerTime.postDelayed(updateTimer, 0);
    }

    /**
     * Created in onCreate before the first post, so run never sees it null.
     */
    private Time mTime;
    private Handler mHandlerTime = new Handler();
    // Refreshes the clock every second and counts the remaining time down
    private Runnable updateTimer = new Runnable() {
        public void run() {

            mTime.setToNow();


            // Time.month is zero-based, hence the +1 so that January prints as 01.
            String time = String.format("%d年%02d月%02d日 %02d:%02d:%02d",
                    mTime.year, mTime.month+1, mTime.monthDay,
                    mTime.hour, mTime.minute, mTime.second);
            datetime.setText(time);

            count -- ;
            // After 00:00 is shown, the next tick drives count to -1. It is clamped back to 0 and
            // pending callbacks are removed, so the countdown text stays at 00:00.
            if(count<0){
                count = 0;
                mHandlerTime.removeCallbacks(updateTimer);
            }else{
                timer.setText(String.format("%02d:%02d",count/60,(count)%60));
            }
            mHandlerTime.postDelayed(this, 1000);
        }
    };
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert;
        // The custom dialog style is applied only on API 23 and above; older releases get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        } else {
            alert = new AlertDialog.Builder(this);
        }
        alert.setTitle("兌換提醒");
        alert.setMessage("離開此頁面後將無法再進入，請確認您已兌換完獎項。");
        // Only the negative button ends the activity. The positive button has a null listener, so
        // it just closes the dialog and the user stays on the page.
        alert.setNegativeButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.setPositiveButton("取消", null);
        alert.show();
    }

    @Override
    protected void onDestroy() {
        mHandlerTime.removeCallbacks(updateTimer);
        super.onDestroy();
    }

}
