/*
 * Pans the camera so it centres on the marker's position without changing zoom. The animation
 * takes 500 ms, half as long as the initial camera animations.
 */
package com.melvitix.fusing.module.tourist.trail

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState

internal suspend fun trailMapMoveToMarker(cameraPositionState: CameraPositionState, marker: Marker) = cameraPositionState.animate(update = CameraUpdateFactory.newLatLng(marker.position), durationMs = 500)
