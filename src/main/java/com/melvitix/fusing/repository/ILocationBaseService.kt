/*
 * Contract for location-based service records: reading local ones, fetching by parameters,
 * recording trigger times and checking whether one triggered.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.LocationBaseServiceModel

interface ILocationBaseService{
    fun getLocalData(name: String = "")  : List<LocationBaseServiceModel>
    fun getData(param: LocationBaseServiceModel.Param)
    fun updateTriggedTime(lang: String, model: LocationBaseServiceModel)
    fun isTriggered(model: LocationBaseServiceModel): Boolean
}
