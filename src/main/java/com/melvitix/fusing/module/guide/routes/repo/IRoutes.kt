/*
 * Contract for route data: two fixed lists of named places, plus an asynchronous route lookup that
 * answers through callbacks instead of a return value.
 */
package com.melvitix.fusing.module.guide.routes.repo

import android.content.Context
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel

interface IRoutes {

    fun getHotSpots(context: Context): List<RoutesSelectModel>
    fun getTransport(context: Context): List<RoutesSelectModel>
    fun getRoutes(
        context: Context,
        param: RoutesModel.Param,
        onSuccess: (model: RoutesModel) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
