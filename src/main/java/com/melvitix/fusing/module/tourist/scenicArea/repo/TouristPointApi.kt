/*
 * Declares the Retrofit endpoint that fetches one content item's detail as raw JSON, with the
 * language as a path segment.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import com.melvitix.fusing.model.BaseResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TouristPointApi {
    @GET("/api/{lang}/content")
    fun getPointDetail(@Path("lang") lang:String, @Query("id") id:Int):Call<BaseResponse<JsonObject>>
}
