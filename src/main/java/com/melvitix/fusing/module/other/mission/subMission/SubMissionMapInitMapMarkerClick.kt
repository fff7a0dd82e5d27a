/*
 * Reports the sub-mission bound to a tapped marker through the callback.
 */
package com.melvitix.fusing.module.other.mission.subMission

import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.google.android.gms.maps.model.Marker

/**
 * 点击marker时触发
 */
internal class SubMissionMapInitMapMarkerClick(
    private val onMapMarkerClick: (SubMissionModel) -> Unit,
    private val mapModel: SubMissionModel
) : (Marker) -> Boolean {
    override fun invoke(
        marker: Marker
    ): Boolean {
        onMapMarkerClick(mapModel)
        // Returning false leaves the tap unconsumed, so the map's default marker behaviour still
        // runs.
        return false
    }
}
