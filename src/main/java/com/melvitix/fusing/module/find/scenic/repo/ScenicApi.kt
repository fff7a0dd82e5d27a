/*
 * Retrofit endpoint for the top-ten attractions; the language code fills the {lang} path segment,
 * and items arrive wrapped in BaseListResponse.
 */
package com.melvitix.fusing.module.find.scenic.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ScenicApi {
    @GET("/api/{lang}/top10/attractions")
    fun getScenicTop10(
            @Path("lang") lang: String
    ): Call<BaseListResponse<ScenicTopModel>>
}
