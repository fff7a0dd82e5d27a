/*
 * Declares the Retrofit call that returns live streams wrapped in a list response.
 */
package com.melvitix.fusing.module.tourist.liveStream.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The lang argument fills the path segment, so each language requests its own list URL.
 */
interface LiveCamApi {
    /**
     * 直播
     */
    @GET("/api/{lang}/livestream/list")
    fun getLiveCams(@Path("lang") lang: String): Call<BaseListResponse<LiveStreamModel>>
}
