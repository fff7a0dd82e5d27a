/*
 * Implements INews on top of the Retrofit NewsApi. The callback methods enqueue the request and
 * call the caller's lambda with the response's data, or with an empty list when there is no body
 * or data, or the request fails. The suspending getList performs the same request synchronously
 * and returns the data, or null.
 */
package com.melvitix.fusing.module.find.news.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.news.model.NewsModel
import com.melvitix.fusing.util.RequestApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class NewsRepository @Inject constructor(): INews {

    /**
     * The Retrofit service is created once for each repository instance and then reused for every
     * call.
     */
    private val api = RequestApiClient.getApiClient().create(NewsApi::class.java)

    override fun getList(param: NewsModel.Param, callback: (List<NewsModel>) -> Unit) {
        api.getNews(param.lang, param.keyword, param.start, param.limit).enqueue(object : Callback<BaseListResponse<NewsModel>> {
            // On failure the caller's callback gets an empty list.
            override fun onFailure(call: Call<BaseListResponse<NewsModel>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(call: Call<BaseListResponse<NewsModel>>, response: Response<BaseListResponse<NewsModel>>) {
                // Retrofit gives a null body for non-2xx responses; those, like a null data list,
                // call back with an empty list.
                response.body()?.let {
                    it.data?.let { list -> callback.invoke(list) }
                } ?: callback.invoke(emptyList())
            }
        })
    }

    @Throws(IOException::class)
    override suspend fun getList(param: NewsModel.Param): List<NewsModel>? {
        // execute() blocks the calling thread, so this should not run on the main thread. A
        // network failure throws IOException, while a non-2xx response gives a null body and
        // therefore a null result.
        val res = api.getNews(param.lang, param.keyword, param.start, param.limit).execute().body()
        return res?.data
    }

    /**
     * Uses the same enqueue-and-filter flow as getList, but with no paging or keyword.
     */
    override fun getTop10(lang: String, callback: (List<NewsModel>) -> Unit) {
        api.getTop10(lang).enqueue(object : Callback<BaseListResponse<NewsModel>> {
            override fun onFailure(call: Call<BaseListResponse<NewsModel>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(call: Call<BaseListResponse<NewsModel>>, response: Response<BaseListResponse<NewsModel>>) {
                response.body()?.let {
                    it.data?.let { list -> callback.invoke(list) }
                } ?: callback.invoke(emptyList())
            }
        })
    }
}
