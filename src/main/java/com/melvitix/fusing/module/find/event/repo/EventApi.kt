/*
 * Declares the Retrofit calls for events under a language path segment: one returns raw event JSON
 * for an optional section, the other a typed list of recent events capped by limit. Retrofit
 * leaves out a query parameter whose value is null.
 */
package com.melvitix.fusing.module.find.event.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.event.model.EventModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {
    @GET("/api/{lang}/event")
    fun getEvent(
        @Path("lang")
        lang: String,
        @Query("section")
        section: Int?
    ): Call<JsonObject?>

    @GET("/api/{lang}/event/recent")
    fun getRecent(
        @Path("lang")
        lang: String,
        @Query("limit")
        limit: Int,
        @Query("zipcode")
        zipcode: String? = null
    ): Call<BaseListResponse<EventModel>?>
}
