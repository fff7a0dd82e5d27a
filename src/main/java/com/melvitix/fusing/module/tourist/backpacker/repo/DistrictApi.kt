/*
 * Retrofit endpoints for itineraries and recent events, each with the language as a path segment.
 * Itineraries come back as untyped JSON objects so the repository can parse the nested day groups
 * itself.
 */
package com.melvitix.fusing.module.tourist.backpacker.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.event.model.EventModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DistrictApi {
    @GET("/api/{lang}/backpacker/")
    fun get(@Path("lang") lang: String): Call<BaseListResponse<JsonObject>>

    @GET("/api/{lang}/event/recent")
    fun getEvent(
        @Path("lang") lang: String,
        @Query("zipcode") zipcode: String,
        @Query("limit") limit: Int
    ): Call<BaseListResponse<EventModel>>

}
