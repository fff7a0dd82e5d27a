/*
 * Declares the Retrofit endpoint that fetches the crowd alert list, returning an unexecuted Call.
 */
package com.melvitix.fusing.module.other.crowd.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import retrofit2.Call
import retrofit2.http.GET

interface CrowdApi {
    @GET("/api/alert/tedros")
    fun getCrowd(): Call<BaseListResponse<CrowdModel>>
}
