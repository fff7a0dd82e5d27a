/*
 * Loads seasonal flower data asynchronously through Retrofit and passes the results to caller
 * callbacks. The list response is handed on as it is. The detail arrives as raw JSON so that its
 * tours can be parsed again, with each tour's day lists keyed by position. Callbacks run only when
 * the response body carries data, and on failure nothing is called.
 */
package com.melvitix.fusing.module.tourist.flower.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.util.RequestApiClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlowerRepository @Inject constructor() : IFlower {

    /**
     * Created once for each repository instance from the shared API client.
     */
    val api: FlowerApi = RequestApiClient.getApiClient().create(FlowerApi::class.java)

    override fun getFlower(lang: String, callback: (List<FlowerModel>) -> Unit) {
        api.getFlower(lang).enqueue(object : Callback<BaseListResponse<FlowerModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<FlowerModel>>,
                response: Response<BaseListResponse<FlowerModel>>
            ) {
                response.body()?.data?.let { callback(it) }
            }

            override fun onFailure(call: Call<BaseListResponse<FlowerModel>>, t: Throwable) {
            }
        })
    }

    override fun getFlowerDetail(lang: String, id: Int, callback: (FlowerModel.Detail) -> Unit) {
        api.getFlowerDetail(lang, id).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                response.body()?.data?.let { json ->
                    val gson = GsonBuilder().create()
                    val result =
                        gson.fromJson<FlowerModel.Detail>(json, object : TypeToken<FlowerModel.Detail>() {}.type)
                    // 特別處理旅遊行程檔格式
                    val tours = arrayListOf<TourModel>()
                    // If the tours array is missing, the list stays empty, so result.tours is
                    // never null after this step.
                    json.getAsJsonArray("tours")?.forEach { element ->
                        val tourJson = element as JsonObject
                        val tour = gson.fromJson<TourModel>(element, object : TypeToken<TourModel>() {}.type)
                        val dayList = hashMapOf<Int, List<TourModel.DayListModel>>()
                        // Each daylist_format entry holds one day's list, and its array index
                        // becomes the map key: the first day is key 0, the second is key 1.
                        tourJson.getAsJsonArray("daylist_format")?.forEachIndexed { index, dayListJson ->
                            val dayListModel = gson.fromJson<List<TourModel.DayListModel>>(
                                dayListJson,
                                object : TypeToken<List<TourModel.DayListModel>>() {}.type
                            )
                            dayList[index] = dayListModel
                        }
                        // This is set after Gson parsing, so the map replaces any daylist value
                        // the tour JSON produced.
                        tour.daylist = dayList
                        tours.add(tour)
                    }

                    // Puts the rebuilt tours in place of the Gson-parsed ones before the callback
                    // receives the result.
                    result.tours = tours
                    callback(result)
                }
            }

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
            }
        })
    }
}
