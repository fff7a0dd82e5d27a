/*
 * Loads stations through a Retrofit client obtained from RequestApiClient and hands the list to
 * the caller's callback once the asynchronous call completes.
 */
package com.melvitix.fusing.module.guide.ubike.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.util.RequestApiClient

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UBikeRepository @Inject constructor() : IUBike {
    private val api: UBikeApi = RequestApiClient.getApiClient().create(UBikeApi::class.java)
    override fun getList(lang: String, callback: (List<UBikeModel>) -> Unit) {
        // Only "zh-tw" is passed through unchanged; any other value, such as "ja", requests the
        // English list.
        api.getList(if (lang == "zh-tw") lang else "en")
            .enqueue(object : Callback<BaseListResponse<UBikeModel>> {
                override fun onResponse(
                    call: Call<BaseListResponse<UBikeModel>>,
                    response: Response<BaseListResponse<UBikeModel>>
                ) {
                    // The callback runs only when both the body and its data are non-null, so an
                    // error status or empty body calls nothing.
                    response.body()?.data?.let {
                        callback(it)
                    }
                }

                override fun onFailure(call: Call<BaseListResponse<UBikeModel>>, t: Throwable) {

                }
            })
    }

}
