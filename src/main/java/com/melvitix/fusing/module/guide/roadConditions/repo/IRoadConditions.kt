/*
 * Callback-based contract for loading road sections and camera streams by language, bound to the
 * repository.
 */
package com.melvitix.fusing.module.guide.roadConditions.repo

import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel

interface IRoadConditions {
    fun getAll(lang: String, callback: (list: List<RoadConditionsModel>) -> Unit)
    fun getStreams(lang: String, callback: (list: List<RoadConditionsModel.Stream>) -> Unit)
}
