/*
 * Retrofit endpoint returning the station list wrapped in BaseListResponse; the language code
 * becomes a path segment of the URL.
 */
package com.melvitix.fusing.module.guide.ubike.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface UBikeApi {
    @GET("/api/{lang}/opendata/getBike")
    fun getList(@Path("lang") lang: String): Call<BaseListResponse<UBikeModel>>
}
