/*
 * Adds shop models to a lazy row in list order, one item per model, each drawn by the district
 * content's TopShopItem composable.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.shop.model.ShopModel

class DistrictContentTopShopRow(
    private val list: List<ShopModel>,
    private val districtContent: DistrictContent
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // take(10) caps the row at ten items; a shorter list is added whole, and an empty one adds
        // nothing.
        list.take(10).forEach {
            lazyRow.item {
                districtContent.TopShopItem(it)
            }
        }
    }
}
