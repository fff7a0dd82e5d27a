/*
 * Toolbar handler that starts the RoadConditions activity, using the map activity as the Intent's
 * context.
 */
package com.melvitix.fusing.module.guide.roadConditions

import android.content.Intent

// 綁定路況按鈕事件。
internal class ToolBarOpenRoadConditions(
    private val map: RoadConditionMap
) : () -> Unit {
    override fun invoke() {
        map.startActivity(Intent(map, RoadConditions::class.java))
    }
}
