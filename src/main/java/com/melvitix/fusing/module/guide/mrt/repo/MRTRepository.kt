/*
 * Fetches MRT stations, station-to-station timetables and alerts through a Retrofit interface and
 * passes each result list to a callback from the caller. Each request is enqueued, so the method
 * returns at once and the callback runs later. A missing body or data list, or a failed request,
 * gives the callback an empty list.
 */
package com.melvitix.fusing.module.guide.mrt.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MRTRepository @Inject constructor() : IMRT {
    /**
     * Built once per repository from the shared Retrofit client, and used by every request below.
     */
    private val api: MRTApi = RequestApiClient.getApiClient().create(MRTApi::class.java)

    override fun getMetroStation(
        lang: String,
        callback: (List<MRTModel.Station>) -> Unit
    ) {
        api.getMetroStation(lang).enqueue(object :
            Callback<BaseListResponse<MRTModel.Station>> {
            override fun onResponse(
                call: Call<BaseListResponse<MRTModel.Station>>,
                response: Response<BaseListResponse<MRTModel.Station>>
            ) {
                // Retrofit leaves body() null for a non-2xx status, so the callback gets an empty
                // list in that case as well.
                callback(response.body()?.data ?: emptyList())
            }

            override fun onFailure(
                call: Call<BaseListResponse<MRTModel.Station>>,
                t: Throwable
            ) {
                callback(emptyList())
            }
        })
    }

    override fun getTimetable(
        lang: String,
        startStationId: String,
        endStationId: String,
        callback: (List<MRTModel.Timetable>) -> Unit
    ) {
        // Both station ids are sent as given, start first and end second.
        api.getMetroStoSTimetable(lang, startStationId, endStationId).enqueue(object :
            Callback<BaseListResponse<MRTModel.Timetable>> {
            override fun onResponse(
                call: Call<BaseListResponse<MRTModel.Timetable>>,
                response: Response<BaseListResponse<MRTModel.Timetable>>
            ) {
                callback(response.body()?.data ?: emptyList())
            }

            override fun onFailure(
                call: Call<BaseListResponse<MRTModel.Timetable>>,
                t: Throwable
            ) {
                callback(emptyList())
            }
        })
    }

    override fun getAlertInfo(lang: String, callback: (List<MRTModel.Alert>) -> Unit) {
        api.getMetroAlertInfo(lang).enqueue(object : Callback<BaseListResponse<MRTModel.Alert>> {
            override fun onResponse(
                call: Call<BaseListResponse<MRTModel.Alert>>,
                response: Response<BaseListResponse<MRTModel.Alert>>
            ) {
                callback(response.body()?.data ?: emptyList())
            }

            override fun onFailure(call: Call<BaseListResponse<MRTModel.Alert>>, t: Throwable) {
                callback(emptyList())
            }
        })
    }
}
