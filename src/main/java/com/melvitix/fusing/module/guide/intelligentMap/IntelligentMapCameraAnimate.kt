/*
 * Suspend block that animates the held camera state to the held CameraUpdate and ignores the
 * coroutine scope it is given.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

internal class IntelligentMapCameraAnimate(private val cameraPositionState: CameraPositionState,
                                       private val cu: CameraUpdate
) :
    (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs for 1000 ms, and animate suspends until the move ends or is cancelled.
        cameraPositionState.animate(cu, 1000)
    }
}
