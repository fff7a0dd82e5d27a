/*
 * Builds a marker click handler that flips the selection state on each tap.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

internal fun MarkerClickListener(isSelectedState: MutableState<Boolean>) =
    { _: PointAnnotation ->
        isSelectedState.value = !isSelectedState.value
        false
    }
