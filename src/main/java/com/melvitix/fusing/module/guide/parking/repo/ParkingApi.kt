/*
 * Retrofit endpoints for a third-party parking search and for a backend call that issues that
 * search's access token. Both searches need the client-id and bearer headers, and both default to
 * 20 results of the parking lot store type.
 */
package com.melvitix.fusing.module.guide.parking.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ParkingApi {
    /**
     * The absolute URL overrides the client's base URL. The circle query looks for lots within
     * radius of the given point.
     */
    @GET("https://third-party-api.autopass.xyz/v1/pois")
    fun getList(
        @Header("X-Autopass-Thirdparty-Client-Id") serial: String,
        @Header("Authorization") auth: String,
        @Query("circle[lat]") latitude: Double,
        @Query("circle[lng]") longitude: Double,
        @Query("circle[radius]") radius: Int,
        @Query("limit") limit: Int = 20,
        @Query("store_types") storeTypes: String = "Parkinglot",
    ): Call<BaseListResponse<JsonObject>>


    /**
     * Same search restricted to a bounding-box string; lat/lng are still sent alongside the box.
     */
    @GET("https://third-party-api.autopass.xyz/v1/pois")
    fun getList(
        @Header("X-Autopass-Thirdparty-Client-Id") serial: String,
        @Header("Authorization") auth: String,
        @Query("bounding_box") boundingBox: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("limit") limit: Int = 20,
        @Query("store_types") storeTypes: String = "Parkinglot",
    ): Call<BaseListResponse<JsonObject>>


    /**
     * Relative path, so it resolves against the base URL of the shared API client.
     */
    @GET("/api/GetParkingMagiAccessToken")
    fun getToken(): Call<BaseResponse<JsonObject>>

}
