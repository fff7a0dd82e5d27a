/*
 * Composable content for a map marker's info window, which hands the drawing of the given data to
 * RoadConditionMap's CustomNodeInfoWindow.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.google.android.gms.maps.model.Marker

//customInfoWindow
@Composable
internal fun InitMapInfoWindow(
    marker: Marker,
    context: RoadConditionMap,
    data: RoadConditionsModel
) {
    context.CustomNodeInfoWindow(data)
}
