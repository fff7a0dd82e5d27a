/*
 * Retrofit declarations for the gift endpoints: the list, a stock check and the redemption. Every
 * call is a POST with the token in a header and the language in the path. All other parameters
 * travel as query strings rather than a body. A null locationId is left out of the query, while an
 * empty one is still sent as an empty value.
 */
package com.melvitix.fusing.module.other.exchange.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ExchangeApi {
    /**
     * The repository sends 0 here for every type except Redeemed.
     */
    @POST("/api/{lang}/gift/list")
    fun getList(
        @Header("token") token: String,
        @Path("lang") lang: String,
        @Query("type") type: Int
    ): Call<BaseListResponse<ExchangeModel>>

    @POST("/api/{lang}/gift/remaining")
    fun remaining(
        @Header("token") token: String,
        @Path("lang") lang: String,
        @Query("id") id: String,
        @Query("locationId") locationId: String? = null
    ): Call<JsonObject>

    @POST("/api/{lang}/gift/exchange")
    fun exchange(
        @Header("token") token: String,
        @Path("lang") lang: String,
        @Query("id") id: String,
        @Query("locationId") locationId: String? = null
    ): Call<JsonObject>
}
