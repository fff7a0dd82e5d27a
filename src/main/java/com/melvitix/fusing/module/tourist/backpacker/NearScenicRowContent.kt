/*
 * Serves as a lazy-list content builder. When invoked on a LazyListScope, it registers one item
 * per ScenicModel in list order, and each item is rendered by BackpackerContent; an empty list
 * adds nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

// Lays out each nearby scenic spot as a separate LazyRow item.
class NearScenicRowContent(private val list: List<ScenicModel>, private val backpacker: BackpackerContent) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (it in list) {
            scope.item {
                backpacker.NearScenicItem(it)
            }
        }
    }
}
