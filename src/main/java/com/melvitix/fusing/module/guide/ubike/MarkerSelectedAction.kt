/*
 * Handles a marker selection by first passing the chosen model to the callback. It then animates
 * the camera to this action's own model, not to the argument.
 */
package com.melvitix.fusing.module.guide.ubike

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkerSelectedAction(
    private val currentCallBack: (UBikeModel) -> Unit,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val mapModel: UBikeModel
) : (UBikeModel) -> Unit {

    override fun invoke(it: UBikeModel) {
        currentCallBack(it)
        scope.launch {
            // newLatLng pans without changing the zoom level, and the launch returns at once while
            // the animation runs.
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        mapModel.latitude,
                        mapModel.longitude
                    )
                )
            )
        }
    }
}
