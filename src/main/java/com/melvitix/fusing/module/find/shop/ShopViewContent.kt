/*
 * Builds the contents of a lazy list as a function object. When invoked with a LazyListScope, it
 * adds data.size items. Each item gets a key from ShopDataIdKey over the same list, and its content
 * from ShopItemContent, which receives the index, list, scroll callback, shop and preview flag.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.shop.model.ShopModel

/**
 * 列表内容：为 data 中的每一项生成一个条目
 */
internal class ShopViewContent(
    private val data: List<ShopModel>,
    private val scrollTopCallBack: () -> Unit,
    private val shop: Shop,
    private val isPreview: Boolean,
    private val dirty: Int
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(
            count = data.size,
            key = ShopDataIdKey(data),
            itemContent = { index -> ShopItemContent(index, data, scrollTopCallBack, shop, isPreview) }
        )
    }

}
