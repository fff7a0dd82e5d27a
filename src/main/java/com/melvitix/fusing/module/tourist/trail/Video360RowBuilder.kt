/*
 * Adds one lazy-list item per 360 video, in list order, each drawn by TrailContent's Video360Item.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyListScope

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

class Video360RowBuilder(private val list: List<TouristModel.Video>, private val content: TrailContent) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        list.forEach { video ->
            lazyRow.item {
                content.Video360Item(video)
            }
        }
    }
}
