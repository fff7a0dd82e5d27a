/*
 * Hides the elevation map by setting the shared showElevationMap state to false.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

internal class RelatedInfoElevationMapHide(
    private val showElevationMap: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showElevationMap.value = false
    }
}
