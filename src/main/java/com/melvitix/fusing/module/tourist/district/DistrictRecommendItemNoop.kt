/*
 * Singleton click handler that does nothing, for recommend items that have no action.
 */
package com.melvitix.fusing.module.tourist.district

/** 推薦項目預設點擊(空操作) */
internal object DistrictRecommendItemNoop : () -> Unit {
    override fun invoke() {}
}
