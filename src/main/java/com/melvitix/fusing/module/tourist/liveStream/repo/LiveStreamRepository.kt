/*
 * Fetches the live-stream list asynchronously through Retrofit and passes the response's data list
 * to the caller's callback.
 */
package com.melvitix.fusing.module.tourist.liveStream.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveStreamRepository @Inject constructor(): ILiveStream {
    /**
     * Created once for each repository instance from the shared API client.
     */
    private val api: LiveCamApi = RequestApiClient.getApiClient().create(LiveCamApi::class.java)

    override fun getList(
        lang: String,
        callback: (List<LiveStreamModel>) -> Unit
    ) {
        api.getLiveCams(lang).enqueue(object : Callback<BaseListResponse<LiveStreamModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<LiveStreamModel>>,
                response: Response<BaseListResponse<LiveStreamModel>>
            ) {
                val res = response.body()
                // The callback runs only when a body with non-null data arrives. Retrofit gives a
                // null body for error status codes, so those responses never reach the caller.
                res?.data?.let { callback(it) }
            }

            // Failures are ignored, so the callback is never invoked and callers keep whatever
            // they already had.
            override fun onFailure(
                call: Call<BaseListResponse<LiveStreamModel>>,
                t: Throwable
            ) {
            }
        })
    }
}
