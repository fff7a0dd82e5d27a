/*
 * Fills a lazy list with one ScenicItem per model in data, passing isPreview through. Rows are
 * keyed by dataId, so Compose keeps each row's state with its item when the list changes. Each
 * time the row at index 0 is composed, scrollTopCallBack runs.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.lazy.LazyListScope
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

class ScenicViewItems(
    private val data: List<ScenicModel>,
    private val scrollTopCallBack: () -> Unit,
    private val scenic: Scenic,
    private val isPreview: Boolean
): (LazyListScope) -> Unit{
    override fun invoke(lazyColumn: LazyListScope): Unit {
        lazyColumn.items(
            count = data.size,
            key = { index -> data[index].dataId }
        ) { index ->
            val item = data[index]

            // the first item being composed means the list is at its top
            if(index == 0){
                scrollTopCallBack()
            }
            scenic.ScenicItem( item, isPreview )
        }
    }
}
