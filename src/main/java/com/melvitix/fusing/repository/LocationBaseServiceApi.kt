/*
 * Declares the Retrofit GET call for the location-notification points near a position, with the
 * language filling the path and the coordinates and the count limit as query parameters. The reply
 * is read as raw JSON: the points under "data" and the alerts under "alert".
 */
package com.melvitix.fusing.repository

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationBaseServiceApi {

    @GET("/api/{lang}/GpsLocation/nearby")
    fun getData(@Path("lang") lang: String,
                @Query("lat") latitude: Double,
                @Query("long") longitude: Double,
                @Query("limit") limit: Int
    ): Call<JsonObject>
}
