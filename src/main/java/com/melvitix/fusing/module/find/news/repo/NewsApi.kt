/*
 * Retrofit endpoints for news, where the language is a path segment and the response wraps its
 * items in a BaseListResponse.
 */
package com.melvitix.fusing.module.find.news.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.news.model.NewsModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApi {

    /**
     * The keyword is sent as the "query" parameter, and an empty keyword is still sent with an
     * empty value.
     */
    @GET("/api/{lang}/news")
    fun getNews(@Path("lang") lang: String, @Query("query") keyword: String, @Query("start") start: Int, @Query("limit") limit: Int): Call<BaseListResponse<NewsModel>>

    @GET("/api/{lang}/top10/news")
    fun getTop10(@Path("lang") lang: String?): Call<BaseListResponse<NewsModel>>

}
