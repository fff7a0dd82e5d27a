/*
 * Fetches nearby greetings asynchronously and hands the list to the caller's callback, sending the
 * request through an IndexApi instance created from RequestApiClient's Retrofit client.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.home.index.repo.IndexApi
import com.melvitix.fusing.util.RequestApiClient

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GreetingRepository @Inject constructor() : IGreeting {

    private val api: IndexApi =
        RequestApiClient.getApiClient().create(IndexApi::class.java)
    override fun getGreeting( lang : String, latitude : Double, longitude: Double,
        callback: (List<GreetingModel>) -> Unit){
        api.getGreeting(lang, latitude, longitude).enqueue(object : Callback<BaseListResponse<GreetingModel>>{
            override fun onResponse(call: Call<BaseListResponse<GreetingModel>>, response: Response<BaseListResponse<GreetingModel>>) {
                // The callback runs only for a response with a non-null body and data; failures
                // and empty bodies produce no call, so callers receive nothing in those cases.
                response.body()?.data?.let {
                    callback(it)
                }
            }

            override fun onFailure(call: Call<BaseListResponse<GreetingModel>>, t: Throwable) {
            }
        })
    }
}
