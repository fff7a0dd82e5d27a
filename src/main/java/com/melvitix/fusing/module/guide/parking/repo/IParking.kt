/*
 * Contract for fetching parking lots, either around the query point or inside a map viewport given
 * by two corners.
 */
package com.melvitix.fusing.module.guide.parking.repo

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.android.gms.maps.model.LatLng

interface IParking {
    fun getList(param: ParkingModel.Param, callback: (list: List<ParkingModel>) -> Unit)
    fun getList(param: ParkingModel.Param, bottomLeft : LatLng, topRight : LatLng, callback: (list: List<ParkingModel>) -> Unit)
}
