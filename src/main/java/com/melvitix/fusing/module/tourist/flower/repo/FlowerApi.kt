/*
 * Retrofit endpoints for seasonal flowers, each taking a language path segment. The list comes
 * back already typed, while the detail comes back as raw JSON so the repository can parse it by
 * hand.
 */
package com.melvitix.fusing.module.tourist.flower.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FlowerApi {

    @GET("/api/{lang}/seasonalflower")
    fun getFlower(@Path("lang") lang: String): Call<BaseListResponse<FlowerModel>>

    @GET("/api/{lang}/seasonalflower/detail")
    fun getFlowerDetail(@Path("lang") lang: String, @Query("id") id: Int): Call<BaseResponse<JsonObject>>
}
