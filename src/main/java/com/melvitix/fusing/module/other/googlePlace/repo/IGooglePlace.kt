/*
 * Contract for an asynchronous place search that delivers its results through a callback.
 */
package com.melvitix.fusing.module.other.googlePlace.repo

import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel

interface IGooglePlace {
    fun getData(lang: String, latitude: Double, longitude: Double, type: Int, callback: (List<GooglePlaceModel>) -> Unit)
}
