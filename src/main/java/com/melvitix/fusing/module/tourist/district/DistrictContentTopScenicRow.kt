/*
 * Adds scenic models to a lazy row in list order, one item per model, each drawn by the district
 * content's TopScenicItem composable.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

class DistrictContentTopScenicRow(
    private val list: List<ScenicModel>,
    private val districtContent: DistrictContent
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // take(10) caps the row at ten items; a shorter list is added whole, and an empty one adds
        // nothing.
        list.take(10).forEach {
            lazyRow.item {
                districtContent.TopScenicItem(it)
            }
        }
    }
}
