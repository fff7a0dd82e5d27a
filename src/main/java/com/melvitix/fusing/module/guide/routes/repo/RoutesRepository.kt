/*
 * Serves the routes feature from two sources: fixed lists of spots and transport hubs built from
 * string resources and hard-coded coordinates, and a transit route query sent through RoutesApi.
 * getRoutes turns a RoutesModel.Param into request JSON, choosing per endpoint between a free-text
 * address and a lat/lng pair. It then enqueues the call and passes the parsed RoutesModel or the
 * failure to the caller's callbacks. Calls share no state beyond the api proxy.
 */
package com.melvitix.fusing.module.guide.routes.repo

import android.content.Context
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSignCertificateSha1
import com.google.gson.JsonObject
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoutesRepository @Inject constructor(
) : IRoutes {

    /**
     * Created once, when the repository is constructed, and reused by every getRoutes call.
     */
    private val api = RequestApiClient.getApiClient().create(RoutesApi::class.java)

    /**
     * Builds a new list on each call, with eight spots in fixed order; names are read through the
     * context, so they follow its current locale.
     */
    override fun getHotSpots(context: Context): List<RoutesSelectModel> {
        val list = arrayListOf<RoutesSelectModel>()
        list.add(RoutesSelectModel(context.getString(R.string.shimen_reservoir),24.810902187070663, 121.25753329781872))
        list.add(RoutesSelectModel(context.getString(R.string.da_xi_old_street),24.885392943461163, 121.28745765959157))
        list.add(RoutesSelectModel(context.getString(R.string.xiaowulai_skyscraper_walkway),24.790539044220683, 121.37547630511666))
        list.add(RoutesSelectModel(context.getString(R.string.hu_tou_shan_scenic_area),25.002178886156276, 121.33090401764785))
        list.add(RoutesSelectModel(context.getString(R.string.cihu_mausoleum),24.84063030698357, 121.29426564785413))
        list.add(RoutesSelectModel(context.getString(R.string.sinckikou_suspension_bridge),24.80906873294866, 121.34680898957757))
        list.add(RoutesSelectModel(context.getString(R.string.lala_mountain_divine_tree_group),24.710107925621724, 121.4324489632147))
        list.add(RoutesSelectModel(context.getString(R.string.jiaobanshan_visitor_center),24.81644065727022, 121.34886893143403))
        return  list
    }

    /**
     * Same pattern as getHotSpots, with seven transport hubs; callers get a fresh mutable list
     * each time.
     */
    override fun getTransport(context: Context): List<RoutesSelectModel> {
        val list = arrayListOf<RoutesSelectModel>()
        list.add(RoutesSelectModel(context.getString(R.string.taoyuan_international_airport),25.079730057183230, 121.23421655034117))
        list.add(RoutesSelectModel(context.getString(R.string.taoyuan_high_speed_rail_station),25.01299132721023, 121.21436659419356))
        list.add(RoutesSelectModel(context.getString(R.string.a15_dayuan_station),25.056323321483426, 121.21056947925202))
        list.add(RoutesSelectModel(context.getString(R.string.a17_leading_station),25.026063715798028, 121.22115059393748))
        list.add(RoutesSelectModel(context.getString(R.string.a19_sports_park_station),25.003267153897845, 121.20347329318695))
        list.add(RoutesSelectModel(context.getString(R.string.taoyuan_train_station),24.989182518617180, 121.31437563195529))
        list.add(RoutesSelectModel(context.getString(R.string.zhongli_train_station),24.953891693254300, 121.22557174744598))
        return list
    }

    override fun getRoutes(
        context: Context,
        param: RoutesModel.Param,
        onSuccess: (model: RoutesModel) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        val jsonObject = JsonObject()
        val origin = JsonObject()
        val destination = JsonObject()

        // A zero latitude means no coordinates are known, so the place is sent by name
        if (param.sourceLatitude == 0.0) {
            origin.addProperty("address", param.sourceName)
            jsonObject.add("origin", origin)
        } else {
            val location = JsonObject()
            val latLng = JsonObject()
            latLng.addProperty("latitude", param.sourceLatitude)
            latLng.addProperty("longitude", param.sourceLongitude)
            location.add("latLng", latLng)
            origin.add("location", location)
            jsonObject.add("origin", origin)
        }

        // Same rule as the origin, keyed only on latitude: longitude is never checked here.
        if (param.destinationLatitude == 0.0) {
            destination.addProperty("address", param.destinationName)
            jsonObject.add("destination", destination)
        } else {
            val location = JsonObject()
            val latLng = JsonObject()
            latLng.addProperty("latitude", param.destinationLatitude)
            latLng.addProperty("longitude", param.destinationLongitude)
            location.add("latLng", latLng)
            destination.add("location", location)
            jsonObject.add("destination", destination)
        }
        // The travel mode is always transit, and computeAlternativeRoutes asks the service for
        // more than one option, so the response may hold several routes.
        jsonObject.addProperty("languageCode", param.lang)
        jsonObject.addProperty("travelMode", "TRANSIT")
        jsonObject.addProperty("computeAlternativeRoutes", true)

        // The call is enqueued, so this method returns at once and the callbacks run later.
        api.getRoutes(
            packageName = context.packageName,
            cert = context.getSignCertificateSha1(),
            key = param.key,
            jsonObject = jsonObject
        ).enqueue(object : Callback<RoutesModel> {
            override fun onResponse(call: Call<RoutesModel>, response: Response<RoutesModel>) {
                // Only a parsed body reaches onSuccess; a null body, such as from a non-2xx
                // status, is passed to onFailure with the status code.
                response.body()?.let {
                    onSuccess.invoke(it)
                } ?: onFailure.invoke(Exception("HTTP ${response.code()} ${response.message()}"))
            }

            // Network and conversion errors arrive here and are passed on unchanged.
            override fun onFailure(call: Call<RoutesModel>, t: Throwable) {
                onFailure.invoke(t)
            }
        })
    }
}
