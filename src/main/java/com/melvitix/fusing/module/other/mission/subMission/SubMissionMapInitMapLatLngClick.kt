/*
 * Handles a tap on the map away from any marker by passing null to the selection callback,
 * reporting that no sub-mission is selected.
 */
package com.melvitix.fusing.module.other.mission.subMission

import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.google.android.gms.maps.model.LatLng

/**
 * 点击地图时触发
 */
internal class SubMissionMapInitMapLatLngClick(
    private val onMapMarkerClick: (SubMissionModel?) -> Unit
) : (LatLng) -> Unit {
    override fun invoke(
        latLng: LatLng
    ) {
        onMapMarkerClick(null)
    }
}
