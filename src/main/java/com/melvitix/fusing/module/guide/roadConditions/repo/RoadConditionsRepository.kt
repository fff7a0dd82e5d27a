/*
 * Implements IRoadConditions over Retrofit. Each call enqueues an asynchronous request and returns
 * at once. When a response arrives, it unwraps the data list from BaseListResponse and passes it
 * to the caller's callback. The callback runs only when a list is present, so callers must not
 * wait on it to run.
 */
package com.melvitix.fusing.module.guide.roadConditions.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.melvitix.fusing.util.RequestApiClient

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoadConditionsRepository @Inject constructor()  : IRoadConditions {

    /**
     * Retrofit proxy created when the repository is constructed and shared by both requests.
     */
    private val api = RequestApiClient
        .getApiClient()
        .create(BeiHengRoadConditionsApi::class.java)

    override fun getAll(lang: String, callback: (List<RoadConditionsModel>) -> Unit) {
        api.getAll(lang).enqueue(object : Callback<BaseListResponse<RoadConditionsModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<RoadConditionsModel>>,
                response: Response<BaseListResponse<RoadConditionsModel>>
            ) {
                // Retrofit's body() is null for non-2xx responses, so error statuses skip the
                // callback, as do bodies whose data is null.
                response.body()?.data?.also(callback)
            }

            override fun onFailure(call: Call<BaseListResponse<RoadConditionsModel>>, t: Throwable) {
            }
        })
    }

    override fun getStreams(lang: String, callback: (List<RoadConditionsModel.Stream>) -> Unit) {
        api.getStreams(lang).enqueue(object : Callback<BaseListResponse<RoadConditionsModel.Stream>> {
            override fun onResponse(
                call: Call<BaseListResponse<RoadConditionsModel.Stream>>,
                response: Response<BaseListResponse<RoadConditionsModel.Stream>>
            ) {
                // Same unwrapping as getAll: only a non-null data list reaches the callback.
                response.body()?.data?.also(callback)
            }

            override fun onFailure(
                call: Call<BaseListResponse<RoadConditionsModel.Stream>>,
                t: Throwable
            ) {
            }
        })
    }
}
