/*
 * Binds a single ScenicModel to a lazy-list item, drawing it through content.ScenicItem each time
 * the item composes.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

internal class ScenicItemContent(private val content: TrailContent, private val model: ScenicModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        content.ScenicItem(model)
    }
}
