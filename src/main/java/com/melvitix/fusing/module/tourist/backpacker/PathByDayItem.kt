/*
 * Holds one path entry and its position so a lazy-list item can draw it through
 * BackpackerContent.PathItem.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel

internal class PathByDayItem(
    private val content: BackpackerContent,
    private val index: Int,
    private val path: BackpackerModel.Path
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        content.PathItem(index, path)
    }
}
