/*
 * Contract for looking up scenic points. The detail lookup answers through a callback, while the
 * single, per-id and navigation point lookups return directly, all for a given language.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

interface ITouristPoint {
    fun getPointDetail(lang: String, id: Int, callback: (TouristModel.PointDetail?) -> Unit)
    fun getPoint(lang: String, pointId: Int): TouristModel.Point?
    fun getPoints(lang: String, id: Int): List<TouristModel.Point>
    fun getAllNavPoints(lang : String):  List<TouristModel.NavPoint>
}
