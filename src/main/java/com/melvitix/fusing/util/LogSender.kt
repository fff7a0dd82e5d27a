/*
 * Reports a triggered point (by beacon, GPS or content) to the app's server. The request is sent in
 * the background and its answer is not used; a failure is only printed.
 */
package com.melvitix.fusing.util

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

object LogSender {

    interface LogApi {
        @POST("/api/log")
        fun sendLog(@Query("type") type: String,
                    @Query("data_id") dataId: Int,
                    @Query("content_id") contentId: Int,
                    @Query("lat") latitude: Double,
                    @Query("long") longitude: Double): Call<JsonObject>
    }

    fun sendLog(type: LogType, dataId: Int, contentId: Int, latitude: Double, longitude: Double) {
        RequestApiClient.getApiClient().create(LogApi::class.java)
            .sendLog(type.name, dataId, contentId, latitude, longitude)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }
}
