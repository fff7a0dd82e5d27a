/*
 * Fetches backpacker itineraries and recent events through DistrictApi and hands the results to
 * callbacks supplied by the caller. Both requests are enqueued, so results arrive later through
 * Retrofit's callback executor rather than as return values. Itineraries arrive as raw JSON
 * objects: Gson fills every field except paths, which is then rebuilt by hand into a map keyed by
 * day.
 */
package com.melvitix.fusing.module.tourist.backpacker.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.util.RequestApiClient
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BackpackerRepository @Inject constructor() : IBackpacker {
    /**
     * Built once per repository from the shared API client.
     */
    private val api: DistrictApi = RequestApiClient.getApiClient().create(DistrictApi::class.java)

    override fun getData(lang: String, callback: (List<BackpackerModel>) -> Unit) {
        api.get(lang).enqueue(object : Callback<BaseListResponse<JsonObject>> {
            override fun onResponse(
                call: Call<BaseListResponse<JsonObject>>,
                response: Response<BaseListResponse<JsonObject>>
            ) {
                // "paths" is grouped by day in the JSON, so it is skipped here and parsed by hand below
                val builder = GsonBuilder().also { b ->
                    b.setExclusionStrategies(ExclStrat())
                }
                val gson = builder.create()

                val list = ArrayList<BackpackerModel>()
                response.body()?.data?.forEach {
                    // Because the exclusion strategy skips it, item.paths is still null at this
                    // point and is assigned below.
                    val item = gson.fromJson<BackpackerModel>(it, object : TypeToken<BackpackerModel>() {}.type)
                    val paths = HashMap<Int, List<BackpackerModel.Path>>()
                    // Each element is a group holding a day number and its own nested paths array,
                    // so {day:2, paths:[a,b]} becomes paths[2] = [a, b].
                    it.getAsJsonArray("paths").forEach { element ->
                        val p = element.asJsonObject
                        val day = p.get("day").asInt
                        val ps = gson.fromJson<List<BackpackerModel.Path>>(
                            p.get("paths").asJsonArray,
                            object : TypeToken<List<BackpackerModel.Path>>() {}.type
                        )
                        // If a day number appears twice, the later group replaces the earlier one.
                        paths[day] = ps
                    }
                    item.paths = paths

                    list.add(item)
                }

                callback(list)
            }

            override fun onFailure(call: Call<BaseListResponse<JsonObject>>, t: Throwable) {
                callback(emptyList())
            }
        })
    }

    override fun getEvent(lang: String, zipcodes: String, limit: Int, callback: (List<EventModel>) -> Unit) {
        api.getEvent(lang, zipcodes, limit).enqueue(object : Callback<BaseListResponse<EventModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<EventModel>>,
                response: Response<BaseListResponse<EventModel>>
            ) {
                // The list is passed straight through, and when the body or its data is missing
                // the callback gets an empty list.
                callback(response.body()?.data ?: emptyList())
            }

            override fun onFailure(call: Call<BaseListResponse<EventModel>>, t: Throwable) {
                callback(emptyList())
            }
        })
    }

    class ExclStrat : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?) = false
        /**
         * Matches any field whose name contains "paths", which in BackpackerModel is only the map
         * grouped by day, so the fields of Path are still parsed.
         */
        override fun shouldSkipField(f: FieldAttributes?) = f?.name?.contains("paths") == true
    }
}
