/*
 * Back-button handler that finishes the RoadConditionMap activity.
 */
package com.melvitix.fusing.module.guide.roadConditions

// 綁定返回按鈕事件。
internal class ToolBarFinish(
    private val map: RoadConditionMap
) : () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
