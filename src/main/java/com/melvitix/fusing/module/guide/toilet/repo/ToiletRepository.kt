/*
 * Implements IToilet by turning a Param into an asynchronous Retrofit call and handing the decoded
 * list to the caller's callback. The Retrofit service is created once per repository instance.
 */
package com.melvitix.fusing.module.guide.toilet.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ToiletRepository @Inject constructor() : IToilet {
    private val api = RequestApiClient.getApiClient().create(ToiletApi::class.java)

    override fun getList(param: ToiletModel.Param, callback: (List<ToiletModel>) -> Unit) {
        // The type query is fixed at 11 for every call, so Param cannot change it.
        api.getList(param.lang, param.latitude, param.longitude, param.range, param.limit, 11)
            .enqueue(object : Callback<BaseListResponse<ToiletModel>> {
                override fun onResponse(
                    call: Call<BaseListResponse<ToiletModel>>,
                    response: Response<BaseListResponse<ToiletModel>>
                ) {
                    // The callback runs only when both the body and its data list are non-null.
                    // When the body is missing, as Retrofit leaves it for non-2xx replies, or data
                    // is null, the caller gets no call at all.
                    response.body()?.let {
                        it.data?.let { result ->
                            callback(result)
                        }
                    }
                }

                override fun onFailure(call: Call<BaseListResponse<ToiletModel>>, t: Throwable) {

                }
            })
    }
}
