/*
 * Adds one lazy-list item for each PanoModel, in list order, and draws each one with
 * content.PanoItem.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.model.PanoModel

internal class PanoItemsBuilder(
    private val list: List<PanoModel>,
    private val content: TrailContent
) : (LazyListScope) -> Unit {
    // One row item per panorama, keyed by its id.
    override fun invoke(lazyRow: LazyListScope) {
        for (model in list) {
            // Ids must be unique within the list, because the lazy list rejects duplicate keys.
            lazyRow.item(key = model.id) {
                content.PanoItem(model)
            }
        }
    }
}
