/*
 * Maps a list index to that shop's dataId, giving each lazy list item a stable key; keys must be
 * unique across the list.
 */
package com.melvitix.fusing.module.find.shop

import com.melvitix.fusing.module.find.shop.model.ShopModel

/**
 * 列表项的 key：取店铺的 dataId（Shop.kt）
 */
internal class ShopDataIdKey(
    private val data: List<ShopModel>,
) : Function1<Int, Any> {

    override fun invoke(it: Int): Any {
        return this.data[it].dataId
    }
}
