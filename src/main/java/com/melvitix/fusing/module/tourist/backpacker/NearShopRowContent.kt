/*
 * Turns a list of shops into lazy-list rows, adding one item per shop in list order, each drawn by
 * NearShopRowItem with the shared BackpackerContent.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.shop.model.ShopModel

internal class NearShopRowContent(
    private val list: List<ShopModel>,
    private val content: BackpackerContent
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // An empty list adds no items.
        list.forEach { model ->
            scope.item {
                NearShopRowItem(model, content)
            }
        }
    }
}
