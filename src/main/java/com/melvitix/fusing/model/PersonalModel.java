/*
 * Reads the stored member from a bundled SQLite database and talks to the app's API for a token
 * and a citizen sign-in. getMemberIdentity fills a PersonalModel from the first Member row and
 * leaves the fields null when the table is empty. getToken fetches a token with the device serial
 * as a header. cirizenLogin takes a token as its argument, posts an id and birthday along with it,
 * and reduces the reply to a map holding a success flag and a message.
 */
package com.melvitix.fusing.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.AssetsDatabaseManager;
import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalModel implements Serializable {
    public String id;
    public String name;
    public String addres;
    public String tel;
    public String mail;
    public String password;
    public String picture_url;
    public String type;

    /**
     * Only the first row is read, even if Member holds several. Any exception while reading is
     * swallowed, so fields assigned before it keep their values and the rest stay null; the caller
     * always gets a non-null object.
     */
    public static PersonalModel getMemberIdentity(Context context) {
        AssetsDatabaseManager.initManager(context);
        // 获取管理对象，因为数据库需要通过管理对象才能够获取
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();

        // 通过管理对象获取数据库

        SQLiteDatabase db = mg.getDatabase("Mobile.db");

        PersonalModel md = new PersonalModel();

        // 对数据库进行操作
        String sql = "select * from Member";
        Cursor cursor = db.rawQuery(sql, null);

        try {
            int rows_num = cursor.getCount();
            if (rows_num != 0) {
                cursor.moveToFirst();
                md.id = cursor.getString(cursor.getColumnIndex("member_id"));
                md.mail = cursor.getString(cursor.getColumnIndex("mail"));
                md.name = cursor.getString(cursor.getColumnIndex("name"));
                md.password = cursor.getString(cursor.getColumnIndex("password"));
                md.picture_url = cursor.getString(cursor.getColumnIndex("picture_url"));
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // 用完后要关闭数据库哦
        mg.closeDatabase("EastCoastV3.db");

        return md;
    }

    /**
     * Sends the device serial in a uuid header and returns the raw reply text, or null on any
     * failure. getToken parses that text for its token key.
     */
    private static String GetTokenFromServer() {
        String json = null;
        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("uuid", Build.SERIAL));
        try {
            String api = GlobalVariable.apiUrl.concat("gift/token");
            JsonDataConnection conn = new JsonDataConnection(api, "Get", headers, null);
            JSONObject dataJson = conn.ActionJsonDataConnection();
            json = dataJson.toString();
        } catch (Exception e) {
            Log.d("CSII", "Get data from server error.");
        }
        return json;
    }

    /**
     * Posts the fixed type value "3" with the id and birthday as parameters, and the token and
     * device serial as headers. Returns the reply text, or null if the request throws.
     */
    private static String UploadCitizenData(String token, String id, String birth) {
        String json = null;
        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("uuid", Build.SERIAL));
        headers.add(new BasicNameValuePair("token", token));

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", "3"));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("birthday", birth));
        try {
            String api = GlobalVariable.apiUrl.concat("dosignin");
            JsonDataConnection conn = new JsonDataConnection(api, "Post", headers, params);
            JSONObject dataJson = conn.ActionJsonDataConnection();
            json = dataJson.toString();
        } catch (Exception e) {
            Log.d("CSII", "Get data from server error.");
        }
        return json;
    }

    /**
     * Returns null when the request failed or when the reply has no token string, because
     * getString throws and the catch only prints the trace.
     */
    public static String getToken() {

        String json = PersonalModel.GetTokenFromServer();

        String token = null;

        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    token = jsonObject.getString("token");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return token;
    }

    /**
     * When the request failed, json is null and the map comes back with no keys at all, so callers
     * must handle an empty map. Otherwise success is "1" or "0" and msg is copied from the reply.
     */
    public static HashMap<String, String> cirizenLogin(final String token, final String id, final String birth) {

        String json = PersonalModel.UploadCitizenData(token, id, birth);

        HashMap<String, String> responseMap = new HashMap<String, String>();

        try {
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    String success = "0";
                    if (jsonObject.getBoolean("success"))
                        success = "1";
                    responseMap.put("success", success);
                    responseMap.put("msg", jsonObject.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply missing success or msg lands here. A success already put is overwritten with
            // "0", and msg becomes a fixed please-try-again-later message.
            responseMap.put("success", "0");
            responseMap.put("msg", "系統忙碌中，請稍後再試");
        }

        return responseMap;
    }

}
