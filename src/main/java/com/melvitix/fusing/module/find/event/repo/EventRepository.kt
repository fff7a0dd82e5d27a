/*
 * Fetches event lists from the remote EventApi and hands them to caller-supplied callbacks after
 * parsing with Gson. Every method enqueues an asynchronous Retrofit call and returns at once, so
 * results arrive only through the lambdas. The response's "data" object holds one JSON array per
 * section. The methods differ only in how they reshape those arrays: grouped by position,
 * flattened, passed through as a typed list, or narrowed to a single quarter and town. onSuccess
 * runs only when a body with data exists. onFailure runs when there is an error body or a
 * transport failure.
 */
package com.melvitix.fusing.module.find.event.repo

import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.util.RequestApiClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.time.LocalDate
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Needs no arguments for injection; each instance builds its own EventApi proxy from the shared
 * RequestApiClient.
 */
class EventRepository @Inject constructor() : IEvent {
    private val api = RequestApiClient.getApiClient().create(EventApi::class.java)

    /**
     * Groups the returned arrays into a map keyed by each array's position in the data object, not
     * by its JSON key name.
     */
    override fun getSeasonMap(
        lang: String,
        section: Int,
        onSuccess: (map: Map<Int, List<EventModel>>) -> Unit,
        onFailure: () -> Unit
    ) {
        api.getEvent(lang, section).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                response.body()?.getAsJsonObject("data")?.let { data ->
                    val eventMap = HashMap<Int, List<EventModel>>()
                    val gson = GsonBuilder().create()
                    // Keys are numbered in the data object's key order, e.g.
                    // {"section1":[a],"section2":[b,c]} becomes {0:[a], 1:[b,c]}; the names
                    // "section1" and "section2" are dropped.
                    data.keySet().forEachIndexed { index, key ->
                        eventMap[index] = gson.fromJson(
                            data.getAsJsonArray(key),
                            object : TypeToken<List<EventModel>>() {}.type
                        )
                    }
                    onSuccess.invoke(eventMap)
                }
                // Only a non-null error body triggers onFailure; a success body that lacks "data"
                // triggers neither callback.
                response.errorBody()?.let {
                    onFailure.invoke()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                onFailure.invoke()
            }

        })
    }

    /**
     * Same request as getSeasonMap, but every section's array is appended into one flat list.
     */
    override fun getList(
        lang: String,
        section: Int,
        onSuccess: (eventList: List<EventModel>) -> Unit,
        onFailure: () -> Unit
    ) {
        api.getEvent(lang, section).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                response.body()?.getAsJsonObject("data")?.let { data ->
                    val eventList = mutableListOf<EventModel>()
                    val gson = GsonBuilder().create()
                    data.keySet().forEach { key ->
                        val tempList = gson.fromJson<List<EventModel>>(
                            data.getAsJsonArray(key),
                            object : TypeToken<List<EventModel>>() {}.type
                        )
                        // Appending keeps key order, so all events of the first section come
                        // before those of the second, and so on.
                        eventList.addAll(tempList)
                    }
                    onSuccess.invoke(eventList)
                }
                response.errorBody()?.let {
                    onFailure.invoke()
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                onFailure.invoke()
            }
        })
    }

    /**
     * The response is already typed as BaseListResponse, so its data list is forwarded without
     * manual Gson parsing.
     */
    override fun getRecent(
        lang: String,
        limit: Int,
        zipcode: String?,
        onSuccess: (newEventList: List<EventModel>) -> Unit,
        onFailure: () -> Unit
    ) {
        api.getRecent(lang = lang, limit = limit, zipcode = zipcode).enqueue(object : Callback<BaseListResponse<EventModel>?> {
            override fun onResponse(call: Call<BaseListResponse<EventModel>?>, response: Response<BaseListResponse<EventModel>?>) {
                // A body whose data is null calls neither callback; an empty list still reaches
                // onSuccess.
                response.body()?.data?.let {
                    onSuccess.invoke(it)
                }
                response.errorBody()?.let {
                    onFailure.invoke()
                }
            }

            override fun onFailure(call: Call<BaseListResponse<EventModel>?>, t: Throwable) {
                onFailure.invoke()
            }

        })
    }

    /**
     * Passes null as the section to fetch all sections, then keeps only the section matching the
     * date's quarter.
     */
    override fun getBeiHengEvent(
        lang: String, date: LocalDate,
        callback: (BeiHengEvent: List<EventModel>) -> Unit
    ) {
        api.getEvent(lang, null).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // Skips the result when the body or its "data" field is missing.
                val data = response.body()?.get("data") as? JsonObject ?: return
                val gson = GsonBuilder().create()
                // Each section holds the events of one quarter of the year
                val records = when(date.monthValue) {
                    in 1..3 -> {
                        // Example: a date in May has monthValue 5, which falls in 4..6 and selects
                        // "section2". LocalDate months are always 1..12, so one of the four
                        // branches always matches.
                        val s1 = data.get("section1") as JsonArray
                        gson.fromJson<List<EventModel>>(s1,
                            object : TypeToken<List<EventModel>>() {}.type)
                    }
                    in 4..6 -> {
                        val s1 = data.get("section2") as JsonArray
                        gson.fromJson<List<EventModel>>(s1,
                            object : TypeToken<List<EventModel>>() {}.type)
                    }
                    in 7..9 -> {
                        val s1 = data.get("section3") as JsonArray
                        gson.fromJson<List<EventModel>>(s1,
                            object : TypeToken<List<EventModel>>() {}.type)
                    }
                    in 10..12 -> {
                        val s1 = data.get("section4") as JsonArray
                        gson.fromJson<List<EventModel>>(s1,
                            object : TypeToken<List<EventModel>>() {}.type)
                    }
                    else -> null
                }
                // Only the first three events located in Fuxing
                records?.filter { it.zipcode == TownShip.FUXING.zipcode.toString() }?.take(3)?.let {
                    // Runs even when no event matches, passing an empty list, because filter and
                    // take on a non-null list never yield null.
                    callback.invoke(it)
                }
            }

            // Transport failures call nothing; this method has no failure callback.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
            }

        })
    }

}
