/*
 * Takes a location result and, once a destination is chosen, makes that position the route source
 * and submits the query.
 */
package com.melvitix.fusing.module.guide.routes

import android.location.Location
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel

internal class RoutesOnCreateLocation(private val routes: Routes) : ((Location?) -> Unit) {
    override fun invoke(location: Location?) {
        // Does nothing if the location is null or if the destination or its name is null or empty.
        if (routes.vm.destination?.name?.isNotEmpty() == true && location != null) {
            routes.vm.source = RoutesSelectModel("${location.latitude}, ${location.longitude}", location.latitude, location.longitude)
            routes.submit()
        }
    }
}
