/*
 * Implements IIndex by enqueuing each IndexApi call asynchronously and unwrapping the list from
 * the response body before handing it to the caller's callback. Every method returns immediately,
 * and results arrive later through the callback. A callback runs only when the response has a body
 * whose data is non-null, so callers keep their previous state otherwise.
 */
package com.melvitix.fusing.module.home.index.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IndexRepository @Inject constructor() : IIndex {
    /**
     * Each repository builds this once from the shared client in RequestApiClient, and Retrofit
     * generates the IndexApi implementation behind it.
     */
    private val api: IndexApi = RequestApiClient.getApiClient().create(IndexApi::class.java)

    // get banner
    // 遊客中心 - 廣告看板
    override fun getBanner(
        lang: String,
        onSuccess: (List<BannerModel>) -> Unit
    ) {
        api.getBanner(lang).enqueue(object : Callback<BaseListResponse<BannerModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<BannerModel>>,
                response: Response<BaseListResponse<BannerModel>>
            ) {
                // Retrofit gives a null body for non-2xx responses, so an HTTP error skips the
                // callback, just as a missing data list does.
                response.body()?.let {
                    it.data?.let { it1 -> onSuccess(it1) }

                }
            }

            override fun onFailure(call: Call<BaseListResponse<BannerModel>>, t: Throwable) {

            }

        })
    }

    // get greeting
    // 首頁取得附近的祝福語
    override fun getGreeting(
        lang: String,
        latitude: Double,
        longitude: Double,
        callback: (List<GreetingModel>) -> Unit
    ) {
        // The coordinates pass through unchanged, and the response is unwrapped the same way as in
        // getBanner.
        api.getGreeting(lang, latitude, longitude).enqueue(object : Callback<BaseListResponse<GreetingModel>>{
            override fun onResponse(
                call: Call<BaseListResponse<GreetingModel>>,
                response: Response<BaseListResponse<GreetingModel>>
            ) {
                response.body()?.let {
                    it.data?.let { it1 -> callback(it1) }
                }
            }

            override fun onFailure(call: Call<BaseListResponse<GreetingModel>>, t: Throwable) {

            }
        })
    }

    // 熱門景點
    override fun getScenicTop10(lang: String, callback: (List<ScenicTopModel>) -> Unit) {
        api.getScenicTop10(lang).enqueue(object : Callback<BaseListResponse<ScenicTopModel>>{
            override fun onResponse(
                call: Call<BaseListResponse<ScenicTopModel>>,
                response: Response<BaseListResponse<ScenicTopModel>>
            ) {
                response.body()?.let {
                    // An empty list still reaches the callback; only a null one is dropped.
                    it.data?.let { it1 -> callback(it1) }
                }
            }

            override fun onFailure(call: Call<BaseListResponse<ScenicTopModel>>, t: Throwable) {

            }

        })
    }
}
