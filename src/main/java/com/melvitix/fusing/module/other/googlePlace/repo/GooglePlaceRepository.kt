/*
 * Fetches places near a coordinate in two chained asynchronous Retrofit calls: first a token, then
 * the search that carries it. Both calls send the same getSerial() value as uuid, and results
 * reach the caller only through the callback.
 */
package com.melvitix.fusing.module.other.googlePlace.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSerial
import com.google.gson.JsonObject

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GooglePlaceRepository @Inject constructor(): IGooglePlace {

    /**
     * Built once per repository instance from the shared Retrofit client.
     */
    private val api: GooglePlaceApi = RequestApiClient.getApiClient().create(GooglePlaceApi::class.java)

    override fun getData(lang: String, latitude: Double, longitude: Double, type: Int, callback: (List<GooglePlaceModel>) -> Unit) {
        // A new token is fetched for every search, and the search is enqueued only inside the
        // token callback.
        getToken { token ->
            api.getData(lang, latitude, longitude, type, getSerial(), token)
                .enqueue(object : Callback<BaseListResponse<GooglePlaceModel>> {
                    override fun onFailure(call: Call<BaseListResponse<GooglePlaceModel>>, t: Throwable) {

                    }
                    override fun onResponse(call: Call<BaseListResponse<GooglePlaceModel>>, response: Response<BaseListResponse<GooglePlaceModel>>) {
                        response.body()?.data?.let {
                            // Runs only when both body and data are non-null. Each model is then
                            // changed in place to take the requested type, so a request with type
                            // 2 gives every model type 2.
                            callback(it.map { data -> data.apply { this.type = type  } })
                        }
                    }
                })
        }
    }

    // 取得token
    private fun getToken(callback: (String) -> Unit) {
        val bundleID = getSerial()
        api.getToken(bundleID).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                response.body()?.let { json ->
                    if (json.get("success").asBoolean) {
                        val token = json.get("token").asString
                        callback(token)
                    }
                }
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
        })
    }
}
