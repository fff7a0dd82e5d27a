/*
 * Turns a list of shop models into one lazy-list item each, in list order, with each drawn by
 * TrailContent's ShopItem.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyListScope

import com.melvitix.fusing.module.find.shop.model.ShopModel

class ShopRowBuilder(private val list: List<ShopModel>, private val content: TrailContent) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        list.forEach { shopModel ->
            lazyRow.item(key = shopModel.dataId) {
                content.ShopItem(shopModel)
            }
        }
    }
}
