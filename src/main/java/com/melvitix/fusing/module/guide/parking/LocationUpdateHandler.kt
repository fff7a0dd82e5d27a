/*
 * On a location update with nothing selected, loads parking data around the map's stored location,
 * or around the default coordinates when it has none.
 */
package com.melvitix.fusing.module.guide.parking

import android.location.Location
import com.melvitix.fusing.Global
import com.melvitix.fusing.module.guide.parking.model.ParkingModel

class LocationUpdateHandler(private val map: ParkingMap) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // While a model is selected, no request is made.
        if (map.vm.selectedModel == null) {
            if (map.location != null) {
                map.vm.getData(ParkingModel.Param().also { param ->
                    param.latitude = map.location!!.latitude
                    param.longitude = map.location!!.longitude
                })
            } else {
                // No bounds are passed here, unlike the request made when the camera comes to
                // rest.
                map.vm.getData(ParkingModel.Param().also { param ->
                    param.latitude = Global.Variable.defaultLatitude
                    param.longitude = Global.Variable.defaultLongitude
                })
            }
        }
    }
}
