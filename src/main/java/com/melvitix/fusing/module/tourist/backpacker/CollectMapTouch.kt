/*
 * Suspends while watching the camera's moving state and reports onMapTouch(true) whenever the
 * camera is stopped.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.runtime.snapshotFlow
import com.google.maps.android.compose.CameraPositionState

internal suspend fun collectMapTouch(
    cameraPositionState: CameraPositionState,
    onMapTouch: (Boolean) -> Unit
) {
    // snapshotFlow emits the current value, then only changes.
    val touchState = snapshotFlow(CameraMovingProvider(cameraPositionState))
    // Never returns on its own; it ends when the caller is cancelled.
    touchState.collect(TouchStateCollector(onMapTouch))
}
