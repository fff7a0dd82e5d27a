/*
 * Shows the elevation map by setting the shared showElevationMap state to true.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

internal class RelatedInfoElevationMapShow(
    private val showElevationMap: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showElevationMap.value = true
    }
}
