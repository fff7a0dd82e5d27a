/*
 * Fetches tour lists, top-ten tours, a seasonal tour list, tour details and categories from a
 * Retrofit service, and hands the results to a callback supplied by the caller. Every request is
 * enqueued asynchronously, and the callback runs once for each request; a failure, or a reply
 * with no body or data, calls back with an empty list. Tour replies arrive as raw JsonObject
 * items: Gson maps each item to TourModel, then the nested daylist_format array is decoded on its
 * own into a map stored on the model. The only state the methods share is the api proxy.
 */
package com.melvitix.fusing.module.find.tour.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.util.RequestApiClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TourRepository @Inject constructor() : ITour {
    /**
     * Built once per repository instance from the shared client and used by every method below.
     */
    private val api = RequestApiClient.getApiClient().create(TourApi::class.java)

    override fun getTour(
        lang: String, areaId: Int, keyword: String, categoryId: Int?, callback: (List<TourModel>) -> Unit
    ) {
        // The literal 100 is always sent as the last argument, whatever the caller asks for;
        // categoryId is passed through even when null.
        api.getTour(lang, areaId, keyword, categoryId, 100).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            // On a network or conversion error the caller's callback gets an empty list.
            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>,
                response: Response<BaseListResponse<JsonObject>>
            ) {
                // A null body, such as from a non-2xx reply, or a null data field calls back with
                // an empty list, as an empty data list does.
                response.body()?.data?.let { data ->
                    val gson = GsonBuilder().create()
                    val models = mutableListOf<TourModel>()
                    data.forEach {
                        // Gson fills every field it can match from the item, and daylist is then
                        // overwritten below.
                        val model = gson.fromJson<TourModel>(it, object : TypeToken<TourModel>() {}.type)
                        // Each element of daylist_format is itself a JSON array of day entries,
                        // decoded separately because the model keeps them as a map rather than a
                        // nested list.
                        val dayListJsonArray = it.getAsJsonArray("daylist_format")
                        // Each day's list is keyed by its position in daylist_format
                        val map = HashMap<Int, List<TourModel.DayListModel>>()
                        // Keys are array positions, so [[a,b],[c]] becomes {0:[a,b], 1:[c]}, and a
                        // tour with three days gets keys 0 to 2.
                        dayListJsonArray.forEachIndexed { index, element ->
                            val dayList = gson.fromJson<List<TourModel.DayListModel>>(
                                element, object : TypeToken<List<TourModel.DayListModel>>() {}.type
                            )
                            map[index] = dayList
                        }
                        model.daylist = map
                        models.add(model)
                    }
                    // Models keep the order in which the server listed the items.
                    callback.invoke(models)
                } ?: callback.invoke(emptyList())
            }
        })
    }

    /**
     * Decodes the reply exactly as getTour does, with the same callback and failure behaviour.
     */
    override fun getTop10(lang: String, callback: (List<TourModel>) -> Unit) {
        api.getTop10Tour(lang).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>,
                response: Response<BaseListResponse<JsonObject>>
            ) {
                response.body()?.data?.let { data ->
                    val gson = GsonBuilder().create()
                    val models = mutableListOf<TourModel>()
                    data.forEach {
                        // Same per-item decoding as in getTour: Gson first, then the
                        // position-keyed day map replaces daylist.
                        val model = gson.fromJson<TourModel>(it, object : TypeToken<TourModel>() {}.type)
                        val dayListJsonArray = it.getAsJsonArray("daylist_format")
                        // Each day's list is keyed by its position in daylist_format
                        val map = HashMap<Int, List<TourModel.DayListModel>>()
                        dayListJsonArray.forEachIndexed { index, element ->
                            val dayList = gson.fromJson<List<TourModel.DayListModel>>(
                                element, object : TypeToken<List<TourModel.DayListModel>>() {}.type
                            )
                            map[index] = dayList
                        }
                        model.daylist = map
                        models.add(model)
                    }
                    callback.invoke(models)
                } ?: callback.invoke(emptyList())
            }
        })
    }

    /**
     * Like the tour methods, this one calls back with an empty list when the body or data is null
     * or the request fails.
     */
    override fun getCategories(
        lang: String, callback: (List<CategoryModel>) -> Unit
    ) {
        api.getCategories(lang).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>,
                response: Response<BaseListResponse<JsonObject>>
            ) {
                callback.invoke(mutableListOf<CategoryModel>().apply {
                    response.body()?.data?.forEach {
                        val category = CategoryModel()
                        // Fields are read by hand instead of through Gson; each item must carry
                        // id, title and image, or the get call on the missing key stops the loop
                        // with an exception.
                        category.id = it.get("id").asInt
                        category.name = it.get("title").asString
                        // The image field becomes iconUrl, and title becomes name.
                        category.iconUrl = it.get("image").asString
                        add(category)
                    }
                })
            }
        })
    }

    /**
     * Same request, decoding and callback rules as getTour, apart from the endpoint.
     */
    override fun getFlowerSpringTour(lang: String, callback: (List<TourModel>) -> Unit) {
        api.getFlowerSpringTour(lang).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>,
                response: Response<BaseListResponse<JsonObject>>
            ) {
                response.body()?.data?.let { data ->
                    val gson = GsonBuilder().create()
                    val models = mutableListOf<TourModel>()
                    data.forEach {
                        // Decoded the same way as in getTour, with daylist rebuilt from
                        // daylist_format.
                        val model = gson.fromJson<TourModel>(it, object : TypeToken<TourModel>() {}.type)
                        val dayListJsonArray = it.getAsJsonArray("daylist_format")
                        // Each day's list is keyed by its position in daylist_format
                        val map = HashMap<Int, List<TourModel.DayListModel>>()
                        dayListJsonArray.forEachIndexed { index, element ->
                            val dayList = gson.fromJson<List<TourModel.DayListModel>>(
                                element, object : TypeToken<List<TourModel.DayListModel>>() {}.type
                            )
                            map[index] = dayList
                        }
                        model.daylist = map
                        models.add(model)
                    }
                    callback.invoke(models)
                } ?: callback.invoke(emptyList())
            }
        })
    }

    override fun getTourDetail(lang: String, ids: List<Int>, callback: (List<TourModel>) -> Unit) {
        // The ids go out as one comma-separated string, so [3, 7, 12] is sent as "3,7,12".
        api.getTourDetail(lang, ids.joinToString(",")).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback.invoke(emptyList())
            }

            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>, response: Response<BaseListResponse<JsonObject>>
            ) {
                response.body()?.data?.let { data ->
                    val gson = GsonBuilder().create()
                    val models = mutableListOf<TourModel>()
                    data.forEach {
                        val model = gson.fromJson<TourModel>(it, object : TypeToken<TourModel>() {}.type)
                        val dayListJsonArray = it.getAsJsonArray("daylist_format")
                        // Each day's list is keyed by its position in daylist_format
                        val map = HashMap<Int, List<TourModel.DayListModel>>()
                        dayListJsonArray.forEachIndexed { index, element ->
                            val dayList = gson.fromJson<List<TourModel.DayListModel>>(
                                element, object : TypeToken<List<TourModel.DayListModel>>() {}.type
                            )
                            map[index] = dayList
                        }
                        model.daylist = map
                        models.add(model)
                    }
                    // One model is returned per item in the reply; the code does not match the
                    // results against the requested ids.
                    callback.invoke(models)
                } ?: callback.invoke(emptyList())
            }
        })
    }
}
