/*
 * Shows the member area: a profile header, sign-in buttons when no member is stored, and rows that
 * open other screens or system settings. initProfile decides between the signed-in and signed-out
 * layouts by reading the stored identity into userMdl. Each sign-in path fills userMdl, then calls
 * addMemberIdentity to write it to the local Member table, then calls initProfile again to redraw.
 * Google and citizen-card results come back through onActivityResult under request codes 5 and 6.
 * Facebook results are forwarded to the active Session, whose callback fetches the profile on a
 * background task. Logout empties the Member table and redraws.
 */
package com.melvitix.fusing.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.IntroActivity;
import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseFragment;
import com.melvitix.fusing.fragments.CitizenLoginFragment;
import com.melvitix.fusing.fragments.CopyRightFragment;
import com.melvitix.fusing.fragments.FavoriteFragment;
import com.melvitix.fusing.fragments.HistoryFragment;
import com.melvitix.fusing.fragments.MyNavPointMapAllFragment;
import com.melvitix.fusing.fragments.NotificationHistoryFragment;
import com.melvitix.fusing.fragments.UpdateFragment;
import com.melvitix.fusing.model.PersonalModel;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.util.Utils;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the click listeners, the Facebook callback and onActivityResult,
 * so every sign-in path writes into the same userMdl and view.
 */
public class MemberFragment extends BaseFragment {

    /**
     * Uses the image loader's process-wide singleton; initProfile uses it to load the member
     * picture into the header.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed to every Facebook open request made by loginFacebook, so each session state change
     * lands in SessionStatusCallback.call.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    private boolean init = false, fbLoginClick = false;
    /**
     * Inflated only once and reused, so a second onCreateView call returns the same view tree with
     * the state initProfile last set on it.
     */
    View view;
    Button fb_login;
    Button google_login;
    Button citizen_login;
    LinearLayout btn_layout;
    TextView member_greeting;
    TextView member_subtitle;
    /**
     * Built lazily by initProfile only while signed out and only if still null; the Google button
     * reads it when building the sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Replaced by initProfile on each call; the login paths overwrite its fields in place before
     * saving and redrawing.
     */
    private PersonalModel userMdl;

    /**
     * Created only by the Facebook button and dismissed by SessionStatusCallback, so the callback
     * expects the button to have run first.
     */
    private ProgressDialog dialog = null;

    /**
     * Set by addMemberIdentity from the base class's database helper; initDatabase must run before
     * getDatabase is read.
     */
    private SQLiteDatabase db;

    /**
     * The title is set in the constructor so it is in place before the fragment is attached.
     */
    public MemberFragment() {
        setTitle("會員專區");
    }

    /**
     * Logs one analytics event per fragment creation, under the member-area event name with a page
     * title parameter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = new Bundle();
        params.putString("title", "會員專區頁面");
        GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {
        // Inflation is skipped when a view already exists, but the lookups and listeners below
        // still run again on every call.
        if (view == null)
            view = inflater.inflate(R.layout.member_fragment, container, false);

        fb_login = (Button) view.findViewById(R.id.member_fb_login);
        google_login = (Button) view.findViewById(R.id.member_google_login);
        citizen_login = (Button) view.findViewById(R.id.member_tycg_citizen);
        btn_layout = (LinearLayout) view.findViewById(R.id.member_login_btn_layout);
        member_greeting = (TextView) view.findViewById(R.id.member_greeting);
        member_subtitle = (TextView) view.findViewById(R.id.member_subtitle);

        TextView update = (TextView) view.findViewById(R.id.member_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),UpdateFragment.class);
                startActivity(intent);
            }
        });

        // Must run after the field lookups above, because initProfile reads btn_layout,
        // member_greeting, member_subtitle and view.
        initProfile();

        LinearLayout nav_point = (LinearLayout) view.findViewById(R.id.member_nav_point_layout);
        nav_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyNavPointMapAllFragment.class);
                startActivity(intent);
            }
        });

        LinearLayout favorite = (LinearLayout) view.findViewById(R.id.member_favorite_layout);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FavoriteFragment.class);
                startActivity(intent);
            }
        });

        LinearLayout notification = (LinearLayout) view.findViewById(R.id.member_notification_layout);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotificationHistoryFragment.class);
                startActivity(intent);
            }
        });

        LinearLayout history = (LinearLayout) view.findViewById(R.id.member_history_layout);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HistoryFragment.class);
                startActivity(intent);
            }
        });

        LinearLayout setting_share = (LinearLayout) view.findViewById(R.id.member_setting_share_layout);
        setting_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("title", "分享好友");
                GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);
                shareTo("分享好友", "https://play.google.com/store/apps/details?id=com.melvitix.fusing");
            }
        });

        TextView setting_notification = (TextView) view.findViewById(R.id.member_setting_notification);
        setting_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("title", "推播通知設定");
                GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);
                // Tries the per-app notification settings screen first, passing the package name
                // and uid as extras; any exception, such as no activity handling that action,
                // falls back to the app details screen for this package.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getActivity().getPackageName());
                    intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri. parse("package:com.melvitix.fusing"));
                    startActivity(intent);
                }
            }
        });

        TextView setting_locaiton = (TextView) view.findViewById(R.id.member_setting_location);
        setting_locaiton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("title", "定位服務設定");
                GlobalVariable.mFirebaseAnalytics.logEvent("會員專區", params);
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });

        TextView setting_privacypolicy = (TextView) view.findViewById(R.id.member_privacypolicy);
        setting_privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.OpenInternetBrowser(getActivity(), "https://travel.city.example/zh-tw/siteinformation/privacypolicy");
            }
        });

        TextView setting_copyright = (TextView) view.findViewById(R.id.member_setting_copyright);
        setting_copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CopyRightFragment.class);
                startActivity(intent);
            }
        });

        TextView setting_intro = (TextView) view.findViewById(R.id.member_intro);
        setting_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntroActivity.class);
                startActivity(intent);
            }
        });

        TextView logout = (TextView) view.findViewById(R.id.member_logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                // From API 24 on, the dialog uses the custom alert style; older versions use the
                // default theme.
                if (Build.VERSION.SDK_INT >= 24)
                    builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                else
                    builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("登出");
                builder.setMessage("是否要登出桃園智慧遊?");
                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes every row of Member, the table addMemberIdentity writes, then
                        // redraws, so the signed-out buttons show again as long as the identity
                        // initProfile loads comes from that table.
                        initDatabase(getActivity());
                        getDatabase().execSQL("delete from Member");

                        // Stops the client's automatic lifecycle management on the activity and
                        // disconnects it, so the Google session is no longer kept open after
                        // logout.
                        if (googleApiClient != null){
                            googleApiClient.stopAutoManage(getActivity());
                            googleApiClient.disconnect();
                        }
                        initProfile();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                builder.show();
            }
        });

        return view;
    }

    /**
     * Treats the user as signed in only when the loaded id is non-null and non-empty; a null or
     * empty id gives the signed-out layout and wires up all three sign-in buttons.
     */
    public void initProfile() {
        userMdl = PersonalModel.getMemberIdentity(getActivity());
        if (userMdl.id != null && userMdl.id.length() != 0) {
            btn_layout.setVisibility(View.GONE);
            final ImageView picture = (ImageView) view.findViewById(R.id.member_picture);
            String picture_url = userMdl.picture_url;
            // With no stored picture URL, the header image is left as it is; otherwise a loaded
            // bitmap fades in over 500 ms and a failed load shows the not-found drawable.
            if (picture_url != null){

                imageLoader.displayImage(picture_url, picture, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null) {
                            // Then animate the image
                            FadeInBitmapDisplayer.animate(imageView, 500);

                        } else {
                            // Failed! Display - no photo image
                            imageView.setImageDrawable(getResources().getDrawable(
                                R.drawable.not_found_default));
                        }
                    }
                });
            }
            // The greeting shows the stored name, so a citizen-card login shows the fixed name set
            // in onActivityResult.
            member_greeting.setText(userMdl.name);
            member_subtitle.setText("歡迎使用桃園智慧遊。");
            TextView logout = (TextView) view.findViewById(R.id.member_logout);
            logout.setVisibility(View.VISIBLE);
        } else {
            btn_layout.setVisibility(View.VISIBLE);
            member_greeting.setText("您好！");
            member_subtitle.setText("登入桃園智慧遊，開啟精彩旅程。");

            ImageView picture = (ImageView) view.findViewById(R.id.member_picture);
            picture.setImageResource(R.drawable.icon_member);

            TextView logout = (TextView) view.findViewById(R.id.member_logout);
            logout.setVisibility(View.GONE);

            // The client is built only once; enableAutoManage ties its connection to the host
            // activity's lifecycle, and the empty failure listener means a connection failure has
            // no visible effect here.
            if (googleApiClient == null){
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestProfile()
                        .build();
                googleApiClient = new GoogleApiClient.Builder(getContext())
                        .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                            }
                        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
            }

            google_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putString("title", "google登入");
                    GlobalVariable.mFirebaseAnalytics.logEvent("會員登入", params);
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    // Request code 5 is the one onActivityResult handles as a Google sign-in
                    // result.
                    startActivityForResult(signInIntent, 5);
                }
            });


            fb_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putString("title", "FB登入");
                    GlobalVariable.mFirebaseAnalytics.logEvent("會員登入", params);
                    // The progress dialog is shown only when a connection is available; it stays
                    // up and cannot be cancelled until SessionStatusCallback dismisses it.
                    if (Utils.checkInternet(getActivity())) {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage(getString(R.string.login));
                        dialog.setCancelable(false);
                        dialog.show();
                        loginFacebook();
                    } else {
                        Utils.ShowErrorDialog(getActivity(), getResources().getString(R.string.error_dialog_title), getResources().getString(R.string.error_internet_is_offline));
                    }
                }
            });

            citizen_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putString("title", "桃園市民卡登入");
                    GlobalVariable.mFirebaseAnalytics.logEvent("會員登入", params);
                    Intent intent = new Intent(getActivity(), CitizenLoginFragment.class);
                    // Request code 6 is handled in onActivityResult as the citizen-card result,
                    // whose ID extra becomes the member id.
                    startActivityForResult(intent, 6);
                }
            });
        }
    }

    /**
     * Creates a fresh Session and makes it the active one, so the final branch of onActivityResult
     * forwards the login result to this session; openForRead asks for the public_profile and email
     * permissions and reports state changes to statusCallback.
     */
    public void loginFacebook() {
        init = false;
        Session session = new Session(getActivity());
        Session.setActiveSession(session);
        Session.OpenRequest request = new Session.OpenRequest(this);
        request.setPermissions(Arrays.asList("public_profile", "email"));
        request.setCallback(statusCallback);
        session.openForRead(request);
    }

    /**
     * Runs on each Facebook session state change; an opened session starts the profile fetch, and
     * any other state only closes the progress dialog.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(final Session session, final SessionState state, final Exception exception) {
            fbLoginClick = false;
            if (state.isOpened()) {
                // The me request only acts as a trigger: its GraphUser result is not read, and the
                // profile is fetched again below with the session's access token.
                Request.newMeRequest(session, new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(final GraphUser user, final Response response) {
                        new AsyncTask<String, String, String>() {
                            JSONObject jsonObject;

                            // Runs off the main thread. It requests the name, email and picture
                            // fields with the access token; if the request throws, jsonObject
                            // stays null, and the method returns null in both cases.
                            protected String doInBackground(String... args) {
                                List<NameValuePair> nameValuePairs = new ArrayList<>();
                                nameValuePairs.add(new BasicNameValuePair("fields", "name,email,picture"));
                                nameValuePairs.add(new BasicNameValuePair("access_token",
                                        session.getAccessToken()));
                                try {
                                    JsonDataConnection jsonConnection = new JsonDataConnection(
                                            "https://graph.facebook.com/v2.2/me", "Get",
                                            nameValuePairs);
                                    jsonObject = jsonConnection.ActionJsonDataConnection();
                                } catch (Exception e) {
                                    Log.d("CSII", "Get data from server error.");
                                }
                                return null;
                            }

                            // Runs on the main thread. If jsonObject is null or lacks a field, the
                            // first failing getString throws, the exception is printed, and the
                            // fields not yet set keep their earlier values; the picture URL is
                            // built from the id, for example id 42 gives the large picture for
                            // user 42.
                            protected void onPostExecute(String result) {
                                try {
                                    userMdl.id = jsonObject.getString("id");
                                    userMdl.mail = jsonObject.getString("email");
                                    userMdl.name = jsonObject.getString("name");
                                    userMdl.picture_url = String.format(
                                            "http://graph.facebook.com/%s/picture?type=large", userMdl.id);
                                    userMdl.type = "Facebook";

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The password is cleared in every case, including when parsing
                                // failed, so the saved row never carries a password from an
                                // earlier identity.
                                userMdl.password = "";

                                // The dialog is dismissed before saving, so a failure while saving
                                // or redrawing still leaves the screen usable.
                                dialog.dismiss();
                                try {
                                    // Saves only when id, mail and name are all non-empty; a null
                                    // field throws here, and that is caught and shown as a short
                                    // login-error toast.
                                    if(userMdl.id.length() != 0 && userMdl.mail.length() != 0 && userMdl.name.length() != 0){
                                        addMemberIdentity();
                                    }
                                    initProfile();
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "登入發生錯誤!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute("");

                    }
                }).executeAsync();
            } else {
                dialog.dismiss();
            }
        }

    }

    /**
     * Inserts only when no Member row has the same mail, so a repeat login keeps the first row
     * unchanged. For example, a second citizen-card login also has mail "" and is not inserted.
     * Errors inside the query block are swallowed, and the cursor is closed in every case.
     */
    public void addMemberIdentity() {
        initDatabase(getActivity());
        db = getDatabase();
        String sql = "select * from Member where mail=?";
        // String.valueOf turns a null mail into the text "null", so the query then looks for that
        // literal value.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userMdl.mail)});
        try {
            int rows_num = cursor.getCount();
            if (rows_num == 0) {
                ContentValues insertValues = new ContentValues();
                insertValues.put("member_id", userMdl.id);
                insertValues.put("mail", userMdl.mail);
                insertValues.put("name", userMdl.name);
                insertValues.put("password", userMdl.password);
                insertValues.put("picture_url", userMdl.picture_url);
                // The Facebook type is stored with a different capitalisation; every other type is
                // stored as given.
                insertValues.put("type", "Facebook".equals(userMdl.type) ? "FaceBook" : userMdl.type);
                db.insert("Member", null, insertValues);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Dispatches on request code: 5 is Google sign-in, 6 is citizen-card login, and any other code
     * goes to the active Facebook session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // The Google sign-in result is decoded from the returned intent; a failure only prints
            // a message and leaves userMdl and the screen unchanged.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                userMdl.id = acct.getId();
                userMdl.mail = acct.getEmail();
                userMdl.name = acct.getDisplayName();
                // The photo URL is optional; when the account has none, picture_url keeps whatever
                // value userMdl already held.
                if (acct.getPhotoUrl() != null){
                    userMdl.picture_url = acct.getPhotoUrl().toString();
                }
                userMdl.type = "Google";

                addMemberIdentity();

                initProfile();

            } else {
                System.out.println("Google sign in fail");
            }
        } else if (requestCode == 6){
            // Only RESULT_OK signs the user in, using the ID extra as the member id; the name,
            // type and empty mail are fixed values.
            if (resultCode == Activity.RESULT_OK){
                userMdl.id = data.getStringExtra("ID");
                userMdl.name = "桃園市民";
                userMdl.type = "Google";
                userMdl.mail = "";

                addMemberIdentity();

                initProfile();
            }else if (resultCode == Activity.RESULT_CANCELED){
                // A cancel shows the failure toast only when the login screen returned an intent;
                // a plain back press with no data is silent.
                if (data != null){
                    Toast.makeText(getActivity(), "登入失敗", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Assumes an active Facebook session exists, which loginFacebook sets; the session
            // uses this result to finish opening and then calls statusCallback.
            Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
        }

    }

}
