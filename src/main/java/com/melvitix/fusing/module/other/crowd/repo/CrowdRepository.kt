/*
 * Fetches crowd data from the alert endpoint in the background and hands the parsed list to a
 * function the caller supplies. Each method starts a fresh call every time it is invoked. The
 * result arrives later through Retrofit's enqueue callback. Failed requests and empty bodies never
 * invoke the caller's function, so callers keep whatever data they already had.
 */
package com.melvitix.fusing.module.other.crowd.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CrowdRepository @Inject constructor() : ICrowd {
    /**
     * The API proxy is built once per repository instance from the shared request client.
     */
    private val api = RequestApiClient.getApiClient().create(CrowdApi::class.java)
    override fun getCrowd(calback: (List<CrowdModel>) -> Unit) {
        api.getCrowd().enqueue(object : Callback<BaseListResponse<CrowdModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<CrowdModel>>,
                response: Response<BaseListResponse<CrowdModel>>
            ) {
                // A non-success response, or a body with no data, skips the callback without any
                // signal.
                response.body()?.data?.let { calback.invoke(it) }
            }

            // Errors are dropped here, so the caller is never told that the request failed.
            override fun onFailure(call: Call<BaseListResponse<CrowdModel>>, t: Throwable) {
            }
        })
    }

    /**
     * Calls the same endpoint as getCrowd but passes on only items whose id is 5, 7, 9, 13 or 14,
     * so ids [1, 5, 9] yield only the items with ids 5 and 9.
     */
    override fun getBeiHengThemeCrowd(callback: (List<CrowdModel>) -> Unit) {
        api.getCrowd().enqueue(object : Callback<BaseListResponse<CrowdModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<CrowdModel>>,
                response: Response<BaseListResponse<CrowdModel>>
            ) {
                response.body()?.data?.let {
                    // Only the areas belonging to the Beiheng theme
                    callback.invoke(it.filter { item -> arrayListOf(5, 7, 9, 13, 14).contains(item.id)})
                }
            }

            override fun onFailure(call: Call<BaseListResponse<CrowdModel>>, t: Throwable) {
            }
        })

    }

}
