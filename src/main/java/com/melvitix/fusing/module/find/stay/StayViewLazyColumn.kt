/*
 * Fills a lazy list with one StayItem per model and passes isPreview through to each one.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.lazy.LazyListScope

import com.melvitix.fusing.module.find.stay.model.StayModel

class StayViewLazyColumn(private val data: List<StayModel>, private val stay: Stay, private val isPreview: Boolean) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = data.size,
            key = { data[it].dataId }
        ) { tar ->
            val model = data[tar]
            stay.StayItem(model, isPreview)
        }
    }
}
