package com.melvitix.fusing.model;

import android.util.Log;

import com.melvitix.fusing.GlobalVariable;
import com.melvitix.fusing.util.JsonDataConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The old-photo gift exchange on the server, for one device (its serial as uuid): a token, then
 * whether the device may exchange, then the exchange itself. Results are maps with "success"
 * ("1" or "0") and "msg", empty when the request failed.
 */
public class ExchangeModel {

	/** Null when the request fails or the answer has no token. */
	public static String getToken(String serial) {
		JSONObject json = request("gift/token", "Get", serial, null);
		return json == null ? null : json.optString("token", null);
	}

	public static HashMap<String, String> getStatus(String serial, String token) {
		return result(request("gift/status", "Get", serial, token));
	}

	public static HashMap<String, String> Send(String serial, String token) {
		return result(request("gift/exchange", "Post", serial, token));
	}

	private static JSONObject request(String path, String method, String serial, String token) {
		List<NameValuePair> headers = new ArrayList<>();
		headers.add(new BasicNameValuePair("uuid", serial));
		if (token != null)
			headers.add(new BasicNameValuePair("token", token));
		try {
			return new JsonDataConnection(GlobalVariable.apiUrl.concat(path), method, headers, null).ActionJsonDataConnection();
		} catch (Exception e) {
			Log.d("CSII", "Get data from server error.");
			return null;
		}
	}

	private static HashMap<String, String> result(JSONObject json) {
		HashMap<String, String> responseMap = new HashMap<String, String>();
		if (json != null && json.has("success")) {
			responseMap.put("success", json.optBoolean("success") ? "1" : "0");
			responseMap.put("msg", json.optString("msg"));
		}
		return responseMap;
	}
}
