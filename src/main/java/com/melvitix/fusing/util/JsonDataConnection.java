/*
 * Performs one HTTP request and parses the reply into a JSONObject. The caller sets url, method
 * and form params through a constructor or the setters, then calls ActionJsonDataConnection. That
 * call dispatches on the exact method string "Post" or "Get" and returns jsonObject. Failures are
 * caught, not thrown, and are recorded in errorMsg and errorCode for GetErrorCode and GetErrorMsg.
 * Both paths use 120-second connection and socket timeouts.
 */
package com.melvitix.fusing.util;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataConnection {
    private String url = new String();
    private String method = new String();
    private List<NameValuePair> params = null;
    private List<NameValuePair> header = null;
    private JSONObject jsonObject = null;
    private String jsonResult = new String();
    private String errorMsg = new String();
    /**
     * Set only by the catch blocks, and reset to 0 at the start of each ActionJsonDataConnection
     * call.
     */
    private int errorCode = 0; // 0=NoError 1=JsonOtherError 2=TimeOut 3=Other

    private int timeoutConnection = 2 * 60 * 1000;// 連線逾時時間 120秒
    private int timeoutSocket = 2 * 60 * 1000; // Socket的超時時間 120秒

    /**
     * A null or blank url or method keeps the empty default, which makes ActionJsonDataConnection
     * return without a request. An empty params list is stored as null, so no parameters are sent.
     */
    public JsonDataConnection(String url, String method, List<NameValuePair> params) {
        if (url != null && url.trim().length() != 0)
            this.url = url;
        if (method != null && method.trim().length() != 0)
            this.method = method;
        if (params != null && !params.isEmpty())
            this.params = params;
    }

    public JsonDataConnection(String url, String method,List<NameValuePair> header, List<NameValuePair> params) {
        if (url != null && url.trim().length() != 0)
            this.url = url;
        if (method != null && method.trim().length() != 0)
            this.method = method;
        if (params != null && !params.isEmpty())
            this.params = params;
        // The header list is applied to each request, with addHeader for POST and setHeader for
        // GET.
        if (header != null && !header.isEmpty())
            this.header = header;
    }

    /**
     * The setters assign without checks, so a null url or method makes the length test in
     * ActionJsonDataConnection throw.
     */
    public void SetUrl(String url) {
        this.url = url;
    }

    public void SetMethod(String method) {
        this.method = method;
    }

    public void SetParams(List<NameValuePair> params) {
        this.params = params;
    }

    public JSONObject GetJsonObject() {
        return jsonObject;
    }

    public String GetJsonResult() {
        return jsonResult;
    }

    public String GetErrorMsg() {
        return errorMsg;
    }

    public int GetErrorCode() {
        return errorCode;
    }

    // 執行連線並取得回傳Json檔
    public JSONObject ActionJsonDataConnection() {
        // Only errorCode is reset. jsonObject and errorMsg keep their last values, so a failed
        // call returns the previous result, or null if there was none.
        errorCode = 0;
        if (url.length() == 0 || method.length() == 0)
            return jsonObject;

        // The match is case-sensitive: "POST" or "get" sends nothing and returns the prior
        // jsonObject.
        if (method.equals("Post")) {
            ActionPostJsonData();
        } else if (method.equals("Get")) {
            ActionGetJsonData();
        }

        return jsonObject;
    }

    // 執行連線(Post方式) 手動捕捉錯誤訊息
    private void ActionPostJsonData() {
        try {

            HttpPost httpRequest = new HttpPost(url);

            // With null params the POST still carries an empty form body.
            if (params == null)
                httpRequest.setEntity(new UrlEncodedFormEntity(
                        new ArrayList<NameValuePair>(), HTTP.UTF_8));
            else
                httpRequest.setEntity(new UrlEncodedFormEntity(params,
                        HTTP.UTF_8));

            if(header!=null)
            {
                for (NameValuePair nameValuePair : header) {
                    httpRequest.addHeader(nameValuePair.getName(),nameValuePair.getValue());
                }
            }

            // The fixed User-Agent is added after the caller's headers; addHeader appends, so a
            // caller-supplied User-Agent would be sent alongside it.
            httpRequest.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");

            // 設定連線參數

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            // new a DefaultHttpclient with the params
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpResponse httpResponse = httpClient.execute(httpRequest);

            // This sets a header on the received response only, and it does not change how the
            // body is decoded; a body without a charset is decoded as UTF-8 below.
            httpResponse.setHeader("Content-Type","text/json; charset=utf-8");

            // Any status other than 200 is thrown into the generic catch, which sets errorCode 3
            // with the status line as the message.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                jsonResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

                // 去除空白?號;
                jsonResult = jsonResult.replace("\ufeff", "");
                // The replace above removes any U+FEFF byte order mark, which JSONObject would
                // otherwise reject. A top-level array is not wrapped on this path, so it fails
                // with errorCode 1.
                jsonObject = new JSONObject(jsonResult);


            } // if Stats Code == 200
            else {
                throw new Exception("Error Response: "
                        + httpResponse.getStatusLine().toString());
            }

        } catch (JSONException e) {
            errorMsg = e.getMessage();
            errorCode = 1;
            Log.v("ActionPostJsonData JSONException",e.getMessage());
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            errorMsg = e.getMessage();
            errorCode = 2;
            Log.v("ActionPostJsonData SocketTimeoutException",e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            errorMsg = e.getMessage();
            errorCode = 3;
            Log.v("ActionPostJsonData Exception",e.getMessage());
            e.printStackTrace();
        }

    }

    // 執行連線(Get方式) 手動捕捉錯誤訊息
    private void ActionGetJsonData() {
        String param = new String();
        try {

            // 將傳遞參數改為url形式
            if (params != null && !params.isEmpty()) {
                for (NameValuePair pair : params) {
                    if (param.length() == 0)
                        param += "?";
                    else
                        param += "&";
                    param += pair.getName() + "=" + pair.getValue();
                }
            }

            HttpParams httpParameters = new BasicHttpParams();
            // 設定連線Timeout
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // 設定SocketTimeout
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            // new a DefaultHttpclient with the params
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpProtocolParams.setUserAgent(httpClient.getParams(), "Mozilla/5.0 (Linux; Android 6.0.1; MI 3W Build/MMB29M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36 csii");
            String charset = HTTP.UTF_8;
            // new a HttpGet
            HttpGet httpget = new HttpGet();
            // 委由HttpEntity去接收json
            HttpEntity entity = null;
            String json = "";

            // 設定URI
            httpget.setURI(new URI(url + param));
            // 設定標頭
            if (header!=null && !header.isEmpty())
            {
                for (NameValuePair nameValuePair : header) {
                    // setHeader replaces any earlier header of the same name, so only the last
                    // duplicate in the list is sent.
                    httpget.setHeader(nameValuePair.getName(),nameValuePair.getValue());
                }
            }


            // and send the http request
            HttpResponse response = httpClient.execute(httpget);

            // get all the content of result
            entity = response.getEntity();

            // With no entity, json stays "" and the JSONObject constructor throws, which gives
            // errorCode 1.
            if (entity != null) {
                json = EntityUtils.toString(entity, charset);
                // An empty body makes charAt(0) throw, which gives errorCode 3. An array reply
                // such as [1,2] becomes {data:[1,2]}, whose unquoted key org.json accepts.
                if (json.charAt(0) == '[')
                    json = String.format("{data:%s}", json);
            }

            // The body has already been read into json, so the connection is released before
            // parsing.
            httpget.abort();
            httpClient.getConnectionManager().shutdown();

            jsonObject = new JSONObject(json);


        } catch (JSONException e) {
            errorMsg = e.getMessage();
            errorCode = 1;
            Log.v("ActionGetJsonData JSONException",e.getMessage());
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            errorMsg = e.getMessage();
            errorCode = 2;
            Log.v("ActionPostJsonData SocketTimeoutException",e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.toString();
            errorMsg = e.getMessage();
            errorCode = 3;
            Log.v("ActionGetJsonData Exception",e.getMessage());
            e.printStackTrace();
        }

    }

}
