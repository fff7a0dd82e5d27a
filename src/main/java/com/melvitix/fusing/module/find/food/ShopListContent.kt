/*
 * Adds one lazy-list item per shop to a LazyListScope, keying each item by ShopItemKey and
 * rendering it through ShopItemContent, which receives the whole list plus the item index.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.foundation.lazy.LazyListScope

import com.melvitix.fusing.module.find.shop.model.ShopModel

class ShopListContent(
    private val data: List<ShopModel>,
    private val scrollTopCallBack: () -> Unit,
    private val food: Food,
    private val isPreview: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(data.size, key = FoodShopViewKey(data)) { index ->
            FoodShopViewItem(
                data, scrollTopCallBack, food, isPreview
            ).invoke(this, index)
        }
    }
}
