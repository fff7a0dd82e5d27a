/*
 * Wraps the three high-speed-rail endpoints in asynchronous calls that hand only the unwrapped
 * list to the caller. Each method enqueues its Retrofit call, so it returns at once and the
 * callback runs later from the response handler. The callback fires only when the response has a
 * body whose data is non-null; otherwise nothing is delivered. Language and station ids pass
 * straight through to the path and query parameters.
 */
package com.melvitix.fusing.module.guide.highrail.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HighRailRepository @Inject constructor(): IHighRail{
    /**
     * One service instance is built at construction from the shared client and reused by every
     * call below.
     */
    private val api = RequestApiClient.getApiClient().create(HighRailApi::class.java)

    override fun getStation(lang: String, callback: (List<HighRailModel.Station>) -> Unit) {
        api.getHighRailStation(lang).enqueue(object : Callback<BaseListResponse<HighRailModel.Station>> {
            override fun onResponse(
                call: Call<BaseListResponse<HighRailModel.Station>>,
                response: Response<BaseListResponse<HighRailModel.Station>>
            ) {
                // An error status or missing data yields null here, so the callback is skipped
                // rather than given an empty list.
                response.body()?.data?.let { callback(it) }
            }

            override fun onFailure(call: Call<BaseListResponse<HighRailModel.Station>>, t: Throwable) {
            }
        })
    }

    /**
     * Start and end ids go out unchanged as the startStationId and endStationId query values.
     */
    override fun getTimetable(lang: String,
                              startStationId: String,
                              endStationId: String,
                              callback: (List<HighRailModel.Timetable>) -> Unit) {
        api.getHighRailStoSTimetable(lang, startStationId, endStationId).enqueue(object : Callback<BaseListResponse<HighRailModel.Timetable>> {
            override fun onResponse(
                call: Call<BaseListResponse<HighRailModel.Timetable>>,
                response: Response<BaseListResponse<HighRailModel.Timetable>>
            ) {
                response.body()?.data?.let { callback(it) }
            }

            override fun onFailure(call: Call<BaseListResponse<HighRailModel.Timetable>>, t: Throwable) {
            }
        })
    }

    override fun getAlertInfo(lang: String, callback: (List<HighRailModel.Alert>) -> Unit) {
        api.getHighRailAlertInfo(lang).enqueue(object : Callback<BaseListResponse<HighRailModel.Alert>> {
            override fun onResponse(
                call: Call<BaseListResponse<HighRailModel.Alert>>,
                response: Response<BaseListResponse<HighRailModel.Alert>>
            ) {
                response.body()?.data?.let { callback(it) }
            }

            override fun onFailure(call: Call<BaseListResponse<HighRailModel.Alert>>, t: Throwable) {
            }
        })
    }
}
