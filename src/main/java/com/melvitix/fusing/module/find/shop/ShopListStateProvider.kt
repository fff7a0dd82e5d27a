/*
 * Returns the same LazyListState it was built with, so every caller works on one shared scroll
 * position.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.lazy.LazyListState

/**
 * 返回列表滚动状态的回调（Shop.kt）
 */
internal class ShopListStateProvider(
    private val scrollState: LazyListState,
) : Function0<LazyListState> {

    override fun invoke(): LazyListState {
        return scrollState
    }
}
