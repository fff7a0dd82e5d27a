/*
 * Declares the Retrofit endpoints for missions. Every call except getToken needs a token header,
 * obtained first from getToken, plus a uuid header for the device. The language always goes into
 * the URL path. Apart from the list, responses arrive as raw JsonObject, so callers read their
 * fields by name.
 */
package com.melvitix.fusing.module.other.mission.subMission.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

//小的任務Api
interface SubMissionApi {

    @POST("/api/{lang}/mission/all")
    fun getList(@Path("lang") lang: String,
                @Header("token") token: String,
                @Header("uuid") uuid: String,
                @Query("limit") limit: Int = 500) : Call<BaseListResponse<SubMissionModel>>

    @GET("/api/token")
    fun getToken(@Header("uuid") uuid: String): Call<JsonObject>

    @POST("/api/{lang}/appuser/pointinfo")
    fun getPoint(@Header("token") token: String,
                 @Header("uuid") uuid: String,
                 @Path("lang") lang: String): Call<JsonObject>

    //任務完成
    @POST("/api/{lang}/mission/complete")
    fun updateComplete(@Header("token") token: String,
                       @Header("uuid") uuid: String,
                       @Path("lang") lang: String,
                       @Query("id") id: String,
                       @Query("hash") hash: String): Call<JsonObject>

}
