/*
 * Anchors a view annotation at its bottom edge, shifted 50 along the y axis.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig

internal fun MarkerAnchorConfig(//视图标记
): ViewAnnotationAnchorConfig.Builder.() -> Unit = {
    offsetY(50.0)
    anchor(ViewAnnotationAnchor.BOTTOM)
}
