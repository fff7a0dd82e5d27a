/*
 * Turns a list of scenic models into one lazy-list item each, in list order, with every item drawn
 * by the shared TrailContent's ScenicItem.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyListScope

import com.melvitix.fusing.module.find.scenic.model.ScenicModel

class ScenicRowBuilder(private val list: List<ScenicModel>, private val content: TrailContent) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        list.forEach { scenicModel ->
            lazyRow.item(key = scenicModel.dataId) {
                content.ScenicItem(scenicModel)
            }
        }
    }
}
