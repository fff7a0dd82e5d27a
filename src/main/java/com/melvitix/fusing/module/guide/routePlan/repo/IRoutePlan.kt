/*
 * Contract for route planning: two lists of selectable places, and a route lookup that answers
 * through callbacks with a nullable fare text and leg, or with an error.
 */
package com.melvitix.fusing.module.guide.routePlan.repo

import android.content.Context
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanSelectModel

interface IRoutePlan {
     fun getHotSpots(context: Context): List<RoutePlanSelectModel>
     fun getTransport(context: Context): List<RoutePlanSelectModel>
     fun getRouting(
          context: Context,
          param: RoutePlanModel.Param,
          onSuccess: (String?, RoutePlanModel.Leg?) -> Unit,
          onFailure: (Throwable) -> Unit
     )
}
