/*
 * Implements IBus by mapping each lookup onto one BusApi endpoint and passing the list from the
 * response to a callback. The Retrofit service is built once, when the repository is constructed.
 * Every method only enqueues its call and returns Unit at once, so the result arrives later
 * through onResult. The shared send extension is the only place where responses are unpacked, so
 * all five lookups handle results the same way.
 */
package com.melvitix.fusing.module.guide.bus.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BusRepository @Inject constructor() : IBus {
    /**
     * The base URL is fixed here, and this is the only place the repository builds its service.
     */
    private val api: BusApi = RequestApiClient.getApiClient("http://api.transit.example/").create(BusApi::class.java)

    /**
     * ifEmpty turns an empty keyword into null, which drops the parameter. For example,
     * getRouting(1, "") requests GetSearchRoute?item=1 with no keyword.
     */
    override fun getRouting(type: Int, keyword: String, onResult: (List<BusModel.Routing>) -> Unit) =
        api.getSearchRoute(type, keyword.ifEmpty { null }).send(onResult)

    override fun getStop(routeName: String, direction: Int, onResult: (List<BusModel.Stop>) -> Unit) =
        api.getBusRouteTime(routeName, direction).send(onResult)

    override fun getBusInfo(routeName: String, direction: Int, onResult: (List<BusModel.BusInfo>) -> Unit) =
        api.getBusPosition(routeName, direction).send(onResult)

    override fun getNearBus(latitude: Double, longitude: Double, radius: Int, onResult: (List<BusModel.NearStop>) -> Unit) =
        api.getAroundStops(latitude, longitude, radius).send(onResult)

    override fun getStopRoutingRelation(stopName: String, onResult: (List<BusModel.StopRoutingRelation>) -> Unit) =
        api.getRouteOfStop(stopName).send(onResult)

    /**
     * Like the other repositories, a failure or a body without data calls nothing.
     */
    private fun <T> Call<BaseListResponse<T>>.send(onResult: (List<T>) -> Unit) =
        enqueue(object : Callback<BaseListResponse<T>> {
            override fun onResponse(call: Call<BaseListResponse<T>>, response: Response<BaseListResponse<T>>) {
                // A non-2xx response has a null body(), so it ends here without a callback. A body
                // whose data is an empty list still calls onResult with that empty list.
                response.body()?.data?.let { onResult(it) }
            }

            override fun onFailure(call: Call<BaseListResponse<T>>, t: Throwable) {
            }
        })
}
