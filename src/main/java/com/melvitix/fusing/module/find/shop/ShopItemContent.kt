/*
 * Renders one shop row of the lazy list, and composing the row at index 0 calls scrollTopCallBack
 * to report that the top is visible.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.find.shop.model.ShopModel

/**
 * 店铺列表的单项内容；显示第一项时通知已回到顶部（Shop.kt）
 */
@Composable
internal fun LazyItemScope.ShopItemContent(
    index: Int,
    data: List<ShopModel>,
    scrollTopCallBack: Function0<Unit>,
    shop: Shop,
    isPreview: Boolean,
) {
    val model = data[index]
    if (index == 0) {
        // This runs on every composition of the first row, so the callback can fire many times.
        scrollTopCallBack()
    }
    shop.ShopItem(model, isPreview)
}
