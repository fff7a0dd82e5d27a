/*
 * Callback that launches fitBounds in the given scope. The camera animation suspends, so it cannot
 * run directly inside a plain () -> Unit.
 */
package com.melvitix.fusing.module.tourist.backpacker

import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FitBoundsAction(
    private val scope: CoroutineScope,
    private val dayListMap: Map<Int, List<BackpackerModel.Path>>,
    private val cameraPositionState: CameraPositionState
) : () -> Unit {
    override fun invoke() {
        // Each call starts a new coroutine; cancelling the scope also stops a running animation.
        scope.launch {
            fitBounds(dayListMap, cameraPositionState)
        }
    }
}
