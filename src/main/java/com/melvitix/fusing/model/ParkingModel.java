/*
 * Fetches parking lots near a coordinate from a remote JSON service and turns each entry into a
 * serializable ParkingModel. getList first asks the app's own API for an access token. It sends
 * that token as a bearer header, with the coordinate, a limit of 20 and a radius of 2000, to the
 * parking-lot endpoint, then maps each element of the reply's data array through ConverToObject.
 * getListByDistance wraps every model in a map with a formatted distance string and hands the list
 * to Utils.dataSorting. Network and parse failures are logged or printed and end in a shorter or
 * empty list rather than an exception.
 */
package com.melvitix.fusing.model;

import android.os.Build;
import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.JsonDataConnection;
import com.melvitix.fusing.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of an instance also serializes the nested current_price, which is why
 * CurrentPrice implements Serializable as well.
 */
public class ParkingModel implements Serializable {

    public String uid;
    public String name;
    public String address;
    public String tel;
    public double lat;
    public double lng;
    public int total_lots;
    public int available_lots;
    public String today_service_time;
    public boolean is_opening;
    public CurrentPrice current_price;
    public int[] parkinglot_collection_ids;
    public String url;

    /**
     * ConverToObject always creates one of these, even when the reply has no price, so an absent
     * price shows up as first_hour_price 0 and null strings rather than as a null current_price.
     */
    public static class CurrentPrice implements Serializable {

        public int first_hour_price;
        public String charge_type;
        public String simple_description;
        public String full_description;

    }

    // 取得 Token
    private static String GetTokenFromServer() {
        // Returns null when the request fails or the reply lacks data.access_token, since
        // getJSONObject and getString throw on a missing key and the catch swallows it.
        String Token = null;
        try {
            String api = GlobalVariable.apiUrl + "GetParkinglotAccessToken";
            JsonDataConnection conn = new JsonDataConnection(api, "Get", null);
            JSONObject dataJson = conn.ActionJsonDataConnection();
            Token = dataJson.getJSONObject("data").getString("access_token");
        } catch (Exception e) {
            Log.d("CSII", "Get data from server error.");
        }
        return Token;
    }

    /**
     * Returns the whole reply turned back into a string, or null if the request or its parsing
     * throws.
     */
    private static String GetDataFromServer(double lat, double lng) {
        String json = null;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lat", String.valueOf(lat)));
        params.add(new BasicNameValuePair("lng", String.valueOf(lng)));
        // Result count and search radius are the same fixed values on every call.
        params.add(new BasicNameValuePair("limit", String.valueOf(20)));
        params.add(new BasicNameValuePair("radius", String.valueOf(2000)));

        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("X-Client-Uid", Build.SERIAL));
        // The token request runs synchronously while the headers are built, so each lookup makes
        // two round trips in order: token first, then the parking query.
        headers.add(new BasicNameValuePair("Authorization", String.format("Bearer %s", ParkingModel.GetTokenFromServer())));
        try {
            String api = "https://third-party-api-sandbox.parkinglotapp.com/v1/parkinglots";
            JsonDataConnection conn = new JsonDataConnection(api, "Get", headers, params);
            JSONObject dataJson = conn.ActionJsonDataConnection();
            json = dataJson.toString();
        } catch (Exception e) {
            Log.d("CSII", "Get data from server error.");
        }
        return json;
    }

    /**
     * If the fetch returned null the list is empty. If one entry lacks a required key, the
     * JSONException ends the loop and only the entries converted before it are kept.
     */
    public static ArrayList<ParkingModel> getList(double lat, double lng) {

        String json = ParkingModel.GetDataFromServer(lat, lng);

        ArrayList<ParkingModel> mdList = new ArrayList<>();

        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getJSONArray("data").length() > 0) {
                    for (int i = 0; i < jsonObject.getJSONArray("data").length(); i++) {
                        JSONObject obj = jsonObject.getJSONArray("data").getJSONObject(i);
                        mdList.add(ConverToObject(obj));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return mdList;
    }

    public static ArrayList<HashMap<String, Object>> getListByDistance(double lat, double lng) {

        ArrayList<ParkingModel> mdList = getList(lat, lng);
        ArrayList<HashMap<String, Object>> scenicgroups = SortParkingByDistance(mdList, lat, lng);

        return scenicgroups;
    }

    /**
     * Every key except current_price is read with a throwing getter, so a missing or wrongly typed
     * field rejects the entry with JSONException. isNull is true for both a JSON null and an
     * absent key, so either case skips the price block.
     */
    private static ParkingModel ConverToObject(JSONObject obj) throws JSONException {

        ParkingModel md = new ParkingModel();
        md.uid = obj.getString("uid");
        md.name = obj.getString("name");
        md.address = obj.getString("address");
        md.tel = obj.getString("tel");
        md.lat = obj.getDouble("lat");
        md.lng = obj.getDouble("lng");
        md.total_lots = obj.getInt("total_lots");
        md.available_lots = obj.getInt("available_lots");
        md.today_service_time = obj.getString("today_service_time");
        md.is_opening = obj.getBoolean("is_opening");

        md.current_price = new CurrentPrice();
        if (!obj.isNull("current_price")) {
            JSONObject current_price = obj.getJSONObject("current_price");
            md.current_price.first_hour_price = current_price.getInt("first_hour_price");
            md.current_price.charge_type = current_price.getString("charge_type");
            md.current_price.simple_description = current_price.getString("simple_description");
            md.current_price.full_description = current_price.getString("full_description");
        }

        md.url = obj.getString("url");

        return md;
    }

    /**
     * Wraps each model as a map holding the model under Item and its distance text under
     * ItemDistance. The list is passed to Utils.dataSorting keyed on that text and then returned.
     */
    private static ArrayList<HashMap<String, Object>> SortParkingByDistance(ArrayList<ParkingModel> mdList, Double CurrentLatitude, Double CurrentLongitude) {

        //設置一個list<HashMap>
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();

        for (int i = 0; i < mdList.size(); i++) {
            // An entry whose wrapping throws is dropped by the empty catch, and the loop goes on
            // with the next one.
            try {


                HashMap<String, Object> item = new HashMap<>();
                ParkingModel Data = mdList.get(i);

                // 計算距離
                double totalkm = Utils.getDistance(CurrentLatitude, CurrentLongitude, Data.lat, Data.lng);
                // A NaN distance from Utils.getDistance is shown as 0 instead of as NaN text.
                if (Double.isNaN(totalkm))
                    totalkm = 0;

                NumberFormat oFormatter = new DecimalFormat("###.#");
                item.put("Item", Data);
                // The pattern keeps at most one fraction digit, so 12.06 becomes "12.1". Replacing
                // a comma with a dot keeps the text the same in locales that use a decimal comma.
                item.put("ItemDistance", oFormatter.format(totalkm).replace(',', '.'));
                items.add(item);

            } catch (Exception e) {
            }
        }

        Utils.dataSorting(items, "ItemDistance");

        return items;
    }
}
