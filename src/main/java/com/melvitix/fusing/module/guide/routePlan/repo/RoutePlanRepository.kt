/*
 * Supplies the route planner's place lists and fetches bus directions. Each call builds the place
 * lists anew from hard-coded coordinates and from names read through the given Context. getRouting
 * sends one Directions request. It is built from the Param plus the app's package name and signing
 * certificate SHA-1. The reply is reduced to the first route's fare text and that route's first
 * leg, and both are handed to onSuccess.
 */
package com.melvitix.fusing.module.guide.routePlan.repo

import android.content.Context
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getSignCertificateSha1
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoutePlanRepository @Inject constructor() : IRoutePlan{

     /**
      * Built once per repository instance against the Maps base URL. The endpoint path in
      * RoutePlanApi starts with a slash, so it resolves from the host root.
      */
     private val api: RoutePlanApi =
          RequestApiClient.getApiClient("https://maps.googleapis.com/").create(RoutePlanApi::class.java)

     // Each entry pairs a display name with its "latitude,longitude"
     override fun getHotSpots(context: Context) = arrayListOf(
          RoutePlanSelectModel(
               context.getString(R.string.shimen_reservoir),
               "24.810902187070663,121.25753329781872"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.da_xi_old_street),
               "24.885392943461163,121.28745765959157"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.xiaowulai_skyscraper_walkway),
               "24.790539044220683,121.37547630511666"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.hu_tou_shan_scenic_area),
               "25.002178886156276, 121.33090401764785"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.cihu_mausoleum),
               "24.84063030698357,121.29426564785413"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.sinckikou_suspension_bridge),
               "24.80906873294866, 121.34680898957757"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.lala_mountain_divine_tree_group),
               "24.710107925621724, 121.4324489632147"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.jiaobanshan_visitor_center),
               "24.81644065727022, 121.34886893143403"
          ),
     )

     /**
      * Same format as the hot spot list, and each coordinate string can be passed unchanged as a
      * Directions origin or destination.
      */
     override fun getTransport(context: Context) = arrayListOf(
          RoutePlanSelectModel(
               context.getString(R.string.taoyuan_international_airport),
               "25.07973005718323,121.23421655034117"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.taoyuan_high_speed_rail_station),
               "25.01299132721023,121.21436659419356"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.a15_dayuan_station),
               "25.056323321483426,121.21056947925202"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.a17_leading_station),
               "25.026063715798028,121.22115059393748"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.a19_sports_park_station),
               "25.003267153897845,121.20347329318695"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.taoyuan_train_station),
               "24.98918251861718,121.31437563195529"
          ),
          RoutePlanSelectModel(
               context.getString(R.string.zhongli_train_station),
               "24.9538916932543,121.22557174744598"
          ),
     )

     override fun getRouting(
          context: Context,
          param: RoutePlanModel.Param,
          onSuccess: (String?, RoutePlanModel.Leg?) -> Unit,
          onFailure: (Throwable) -> Unit
     ) {
          // Package name and certificate hash go out as headers so the service can match them
          // against restrictions on the key. Source and destination map to the origin and
          // destination query values.
          api.getRouting(
               context.packageName, context.getSignCertificateSha1(),
               param.lang, param.source, param.destination, param.key
          ).enqueue(object : Callback<RoutePlanModel> {
               override fun onResponse(call: Call<RoutePlanModel>, response: Response<RoutePlanModel>) {
                    // body() is null for an unsuccessful HTTP status, and routes may be empty. In
                    // both cases onSuccess receives null for both values.
                    val result = response.body()?.routes?.firstOrNull()
                    // Fare belongs to the route, not the leg, and may be absent even when a route
                    // exists, which gives a null fare with a non-null leg.
                    val fare = result?.fare?.text
                    val route = result?.legs?.firstOrNull()
                    onSuccess.invoke(fare, route)
               }

               override fun onFailure(call: Call<RoutePlanModel>, t: Throwable) {
                    onFailure.invoke(t)
               }
          })
     }
}
