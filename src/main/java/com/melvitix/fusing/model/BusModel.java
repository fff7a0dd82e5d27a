/*
 * Fetches bus data from a remote JSON service and turns it into lists of the four small
 * serializable models nested here. Each public Get...List method calls a private Get...FromServer
 * method, which sends a GET request through JsonDataConnection and returns the response as JSON
 * text, or null on failure. The list method then parses the "data" array and maps each element
 * with the matching ConverTo... method. Request and JSON errors are logged or printed rather than
 * thrown, so the caller gets an empty or partial list instead.
 */
package com.melvitix.fusing.model;

import android.util.Log;

import com.melvitix.fusing.util.JsonDataConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusModel {

    /**
     * One route; the converter fills RouteName from "RouteGoBack" and RouteNumber from
     * "RouteName".
     */
    public static class RoutingModel implements Serializable
    {
        public String RouteNumber;
        public String RouteName;
    }

    /**
     * One stop on a route with its next-bus data; coordinates and sequence stay strings exactly as
     * received, while EstimateTime is parsed to an int.
     */
    public static class BusStopModel implements Serializable
    {
        public String StopName;
        public String StopLong;
        public String StopLat;
        public String StopSeq;
        public String BusNumber;
        public int EstimateTime;
        public String nextBusTime;
    }
    /**
     * A stop near a given position, as returned by GetAroundStopList.
     */
    public static class AroundStopModel implements Serializable
    {
        public String StopName;
        public String PositionLat;
        public String PositionLong;
    }
    /**
     * One route serving a given stop, as returned by GetRoutingShopRelationList.
     */
    public static class RoutingShopRelationModel implements Serializable
    {
        public String RouteName;
        public String RouteDirection;
        public String RouteForward;
        public String RouteOperation;
        public int RouteDirectNum;
    }

    /**
     * Sends item and Direction, plus keyword only when it is not empty; keyword must not be null,
     * because equals is called on it before the try block.
     */
    private static String GetRoutingDataFromServer(String type, int Direction,String keyword)
    {
        // Stays null unless the request and its conversion to text both succeed.
        String jsonStr = null;
	              List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	              nameValuePairs.add(new BasicNameValuePair("item",type));//服務 type :itemname
	              nameValuePairs.add(new BasicNameValuePair("Direction",String.valueOf(Direction)));//路線 是否去回程
                  if(!keyword.equals("")) { nameValuePairs.add(new BasicNameValuePair("keyword", keyword));}
                String DataURL = "http://api.transit.example/api/v1/Bus/MobileBus/GetSearchRoute";
                try {
                    JsonDataConnection jdc = new JsonDataConnection(DataURL, "Get", nameValuePairs);
                    // A request failure, or a null result whose toString throws, is caught below,
                    // so the method returns null instead of throwing.
                    JSONObject json = jdc.ActionJsonDataConnection();
                    jsonStr = json.toString();
                } catch (Exception e) {
                    Log.d("TourApp", "Get data from server error.");
                }

        return jsonStr;
    }
    /**
     * Unlike the routing request, Direction is passed through here as a string.
     */
    private static String GetBusStopDataFromServer(String RouteNumber,String Direction)
    {
        String jsonStr = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("RouteName",RouteNumber));
        nameValuePairs.add(new BasicNameValuePair("Direction",Direction));//路線 是否去回程
        String DataURL = "http://api.transit.example/api/v1/Bus/MobileBus/GetBusRouteTime";
        try {
            JsonDataConnection jdc = new JsonDataConnection(DataURL, "Get", nameValuePairs);
            JSONObject json = jdc.ActionJsonDataConnection();
            jsonStr = json.toString();
        } catch (Exception e) {
            Log.d("TourApp", "Get data from server error.");
        }

        return jsonStr;
    }
    private static String GetAroundStopDataFromServer(double latitude,double longitude)
    {
        String jsonStr = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lat",String.valueOf(latitude)));
        nameValuePairs.add(new BasicNameValuePair("long",String.valueOf(longitude)));
        // The search radius is sent as the fixed value "2".
        nameValuePairs.add(new BasicNameValuePair("radius","2"));
        String DataURL = "http://api.transit.example/api/v1/Bus/MobileBus/GetAroundStops";
        try {
            JsonDataConnection jdc = new JsonDataConnection(DataURL, "Get", nameValuePairs);
            JSONObject json = jdc.ActionJsonDataConnection();
            jsonStr = json.toString();
        } catch (Exception e) {
            Log.d("TourApp", "Get data from server error.");
        }

        return jsonStr;
    }
    private static String GetRoutingShopRelationDataFromServer(String StopName)
    {
        String jsonStr = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("StopName",StopName));
        String DataURL = "http://api.transit.example/api/v1/Bus/MobileBus/GetRouteOfStop";
        try {
            JsonDataConnection jdc = new JsonDataConnection(DataURL, "Get", nameValuePairs);
            JSONObject json = jdc.ActionJsonDataConnection();
            jsonStr = json.toString();
        } catch (Exception e) {
            Log.d("TourApp", "Get data from server error.");
        }
        return jsonStr;
    }

    /**
     * The fetched text is parsed again into a JSONObject, and null text gives an empty list. A
     * JSONException stops the loop but keeps what was already mapped: with three elements where
     * the third lacks "RouteName", two routes are returned.
     */
    public static ArrayList<RoutingModel> GetBusRoutingList(String type, int Direction,String keyword)
    {
        String json = GetRoutingDataFromServer(type, Direction,keyword);
        ArrayList<RoutingModel> list = new ArrayList<RoutingModel>();
        if(json!=null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    // A response without a "data" array throws JSONException and yields an empty
                    // list.
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        list.add(ConverToBusRouting(json_data));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Same fetch-and-map flow as GetBusRoutingList, for the stops of one route and direction.
     */
    public static ArrayList<BusStopModel> GetBusStopList(String Routeid, String Direction)
    {
        String json = GetBusStopDataFromServer(Routeid, Direction);
        ArrayList<BusStopModel> list = new ArrayList<BusStopModel>();
        if(json!=null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        list.add(ConverToBusStop(json_data));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Same flow, for stops around the given coordinates; the doubles are sent in their
     * String.valueOf forms.
     */
    public static ArrayList<AroundStopModel> GetAroundStopList(double latitude,double longitude)
    {
        String json = GetAroundStopDataFromServer(latitude, longitude);
        ArrayList<AroundStopModel> list = new ArrayList<AroundStopModel>();
        if(json!=null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        list.add(ConverToAroundStop(json_data));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Same flow, for the routes passing the named stop.
     */
    public static ArrayList<RoutingShopRelationModel> GetRoutingShopRelationList(String StopName)
    {
        String json = GetRoutingShopRelationDataFromServer(StopName);
        ArrayList<RoutingShopRelationModel> list = new ArrayList<RoutingShopRelationModel>();
        if(json!=null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        list.add(ConverToRoutingShopRelation(json_data));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }
    /**
     * The JSON "RouteGoBack" value becomes RouteName and the JSON "RouteName" value becomes
     * RouteNumber.
     */
    private static RoutingModel ConverToBusRouting(JSONObject input) throws JSONException {
        RoutingModel ShuttleShop = new RoutingModel();
            ShuttleShop.RouteName = input.getString("RouteGoBack");
            ShuttleShop.RouteNumber= input.getString("RouteName");
        return ShuttleShop;
    }
    private static BusStopModel ConverToBusStop(JSONObject input) throws JSONException {
        BusStopModel ShuttleShop = new BusStopModel();
        ShuttleShop.BusNumber = input.getString("BusNumber");
        // getInt accepts a number or a numeric string and throws JSONException otherwise, which
        // ends the caller's loop.
        ShuttleShop.EstimateTime= input.getInt("EstimateTime");
        ShuttleShop.nextBusTime = input.getString("nextBusTime");
        ShuttleShop.StopLat = input.getString("StopLat");
        ShuttleShop.StopLong = input.getString("StopLong");
        ShuttleShop.StopName = input.getString("StopName");
        ShuttleShop.StopSeq = input.getString("StopSeq");
        return ShuttleShop;
    }
    private static AroundStopModel ConverToAroundStop(JSONObject input) throws JSONException {
        AroundStopModel ShuttleShop = new AroundStopModel();
        ShuttleShop.StopName = input.getString("StopName");
        ShuttleShop.PositionLat= input.getString("PositionLat");
        ShuttleShop.PositionLong = input.getString("PositionLong");
        return ShuttleShop;
    }
    private static RoutingShopRelationModel ConverToRoutingShopRelation(JSONObject input) throws JSONException {
        RoutingShopRelationModel ShuttleShop = new RoutingShopRelationModel();
        ShuttleShop.RouteName = input.getString("RouteName");
        ShuttleShop.RouteDirection= input.getString("RouteDirection");
        ShuttleShop.RouteForward= input.getString("RouteForward");
        ShuttleShop.RouteOperation= input.getString("RouteOperation");
        // RouteDirectNum is the only numeric field here; the other route fields stay strings.
        ShuttleShop.RouteDirectNum= input.getInt("RouteDirectNum");
        return ShuttleShop;
    }
}
