/*
 * Builds the map's starting camera state, centred on the default coordinates held in
 * Global.Variable at zoom 9.5. Each invoke returns a new CameraPositionState, so callers share
 * state only by keeping one instance.
 */
package com.melvitix.fusing.module.other.mission.subMission

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class SubMissionMapInitMapCameraPositionState : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                LatLng(
                    Global.Variable.defaultLatitude,
                    Global.Variable.defaultLongitude,
                ),
                9.5f,
            )
        }
    }
}
