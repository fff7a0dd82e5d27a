/*
 * Login screen that takes an ID and a birth date and signs the user in through PersonalModel in
 * two chained background steps. A submit tap starts UUIDAsync, which fetches a token. Only if a
 * token comes back does its onPostExecute start LoginAsync with that token and the current text of
 * both fields. LoginAsync sets the activity result from the returned success flag and then
 * finishes, giving the ID back to the caller on success. Both tasks share the base class dialog,
 * which is shown before each step and dismissed after it. Both tasks are cancelled when the
 * activity stops or the network drops.
 */
package com.melvitix.fusing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.melvitix.fusing.model.PersonalModel;
import com.melvitix.fusing.util.ConnectivityReceiver;

import java.util.HashMap;

public class CitizenLoginFragment extends BaseActivity implements ConnectivityReceiver.OnNetworkStateChangeListener{

    EditText exitText_id, exitText_birth;
    UUIDAsync uuidAsync;
    LoginAsync loginAsync;

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so a step still
        // running cannot finish the activity or toast after it is stopped; true also interrupts
        // doInBackground.
        if (uuidAsync != null) uuidAsync.cancel(true);
        if (loginAsync != null) loginAsync.cancel(true);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection acts here. Regaining the connection does not restart the login.
        if (!isConnected) {
            if (uuidAsync != null) uuidAsync.cancel(true);
            if (loginAsync != null) loginAsync.cancel(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar(R.layout.toolbar_style_default, null, "使用桃園市民卡登入");
        setActivityContentView(R.layout.citizen_fragment);

        mNetworkStateReceiver.setOnNetworkStateChangeListener(this);
        exitText_id = (EditText) findViewById(R.id.citizen_login_id);
        exitText_birth = (EditText) findViewById(R.id.citizen_login_birth);

        Button submit = (Button) findViewById(R.id.citizen_login_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap needs a new task because an AsyncTask can be executed only once. The
                // field keeps the latest task for cancellation.
                uuidAsync = new UUIDAsync();
                uuidAsync.execute();
            }
        });
    }

    class UUIDAsync extends AsyncTask<String, String, String> {
        String token;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs in place of onPostExecute after a cancel, so the dialog opened in onPreExecute
            // is closed here instead.
            dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The token is kept in a field rather than returned as the task result. onPostExecute
            // treats null as a failed fetch and shows a toast.
            token = PersonalModel.getToken();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            if(token != null) {
                // Both fields are read at this point, after the token arrives, not at the moment
                // of the tap.
                loginAsync = new LoginAsync(token, exitText_id.getText().toString(), exitText_birth.getText().toString());
                loginAsync.execute("");
            } else {
                Toast.makeText(CitizenLoginFragment.this, "系統忙碌中，請稍後再試。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class LoginAsync extends AsyncTask<String, String, String> {
        String token, id, birth;
        HashMap<String, String> info;

        public LoginAsync(String token, String id, String birth) {
            this.token = token;
            this.id = id;
            this.birth = birth;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            info = PersonalModel.cirizenLogin(token, id, birth);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            Intent intent = new Intent();

            // The success entry is compared with the string "1". Any other value finishes with
            // RESULT_CANCELED.
            if(info.get("success").equals("1")) {
                // On success the caller receives the entered ID and Success "1", together with
                // RESULT_OK.
                intent.putExtra("ID", id);
                intent.putExtra("Success", "1");
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                intent.putExtra("Success", "0");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

}
