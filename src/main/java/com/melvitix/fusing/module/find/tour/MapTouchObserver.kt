/*
 * Suspends until cancelled, collecting the camera's moving flag. Each time movement stops it calls
 * onMapTouch(true), the counterpart of the touch filter's false.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.runtime.snapshotFlow
import com.google.maps.android.compose.CameraPositionState

suspend fun observeMapTouch(
    cameraPositionState: CameraPositionState,
    onMapTouch: (Boolean) -> Unit,
) {
    snapshotFlow { cameraPositionState.isMoving }.collect { isMoving ->
        if (!isMoving) onMapTouch(true)
    }
}
