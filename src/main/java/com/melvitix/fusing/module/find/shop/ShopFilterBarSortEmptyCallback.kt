/*
 * A do-nothing callback for the filter bar; invoking it changes no state.
 */
package com.melvitix.fusing.module.find.shop

/**
 * 筛选栏的空回调（Shop.kt）
 */
internal object ShopFilterBarSortEmptyCallback : Function0<Unit> {

    override fun invoke() {
    }
}
