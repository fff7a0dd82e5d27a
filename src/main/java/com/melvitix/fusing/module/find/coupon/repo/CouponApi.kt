/*
 * Declares the Retrofit endpoint for fetching promotions by language, query and limit, returning a
 * Call the caller must enqueue or execute.
 */
package com.melvitix.fusing.module.find.coupon.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.coupon.model.CouponModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CouponApi {
    @GET("/api/{lang}/promotion")
    fun getList(
        @Path("lang") lang: String,
        @Query("query") query: String,
        @Query("limit") limit: Int,
    ): Call<BaseListResponse<CouponModel>>
}
