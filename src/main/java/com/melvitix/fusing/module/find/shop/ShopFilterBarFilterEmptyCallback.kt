/*
 * Another do-nothing filter bar callback; calling it has no effect at all.
 */
package com.melvitix.fusing.module.find.shop

/**
 * 筛选栏的空回调（Shop.kt）
 */
internal object ShopFilterBarFilterEmptyCallback : Function0<Unit> {

    override fun invoke() {
    }
}
