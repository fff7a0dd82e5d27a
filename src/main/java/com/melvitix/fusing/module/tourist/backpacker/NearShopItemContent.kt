/*
 * Binds one ShopModel to the shared BackpackerContent. Its Content extension needs a LazyItemScope
 * receiver, so it can only be called inside a lazy-list item.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.find.shop.model.ShopModel

// Content of a single nearby-shop LazyRow item.
class NearShopItemContent(private val backpacker: BackpackerContent, private val model: ShopModel) {
    @Composable
    fun LazyItemScope.Content() {
        backpacker.NearShopItem(model)
    }
}
