/*
 * Retrofit endpoints for a place search and for the token that the search sends as a header.
 */
package com.melvitix.fusing.module.other.googlePlace.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GooglePlaceApi {

    /**
     * 根據經緯度取得地點資訊
     */
    @POST("/api/{lang}/PlaceSearch")
    fun getData(@Path("lang")lang: String, @Query("latitude")latitude: Double, @Query("longitude")longitude: Double, @Query("type")type: Int, @Header("uuid")uuid: String, @Header("token")token: String): Call<BaseListResponse<GooglePlaceModel>>

    /**
     * 取得Token
     */
    @GET("/api/token")
    fun getToken(@Header("uuid") bundleID: String): Call<JsonObject>

}
