/*
 * Fills a LazyListScope with path entries, each drawn by PathByDayItem, with an arrow item
 * (ComposableSingletonsBackpackerContent.arrowItemContent) between neighbours.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel

internal class PathByDayRow(
    private val list: List<BackpackerModel.Path>,
    private val content: BackpackerContent
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        list.forEachIndexed { index, model ->
            if (index != 0) {
                // Separate contentType values let arrows and path items be reused separately.
                scope.item(contentType = "arrow", content = ComposableSingletonsBackpackerContent.arrowItemContent)
            }
            scope.item(contentType = "item") {
                PathByDayItem(content, index, model)(this)
            }
        }
    }
}
