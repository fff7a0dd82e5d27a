/*
 * Applies a chosen sort. It stores the SortType and radius on scenic.vm, calls getData, closes the
 * sort dialog, and scrolls the list back to its first item. The scroll runs in a coroutine on the
 * given scope because animateScrollToItem is a suspend function.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.enumeration.SortType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitViewSortSelected(
    private val scenic: Scenic,
    private val coroutineScope: CoroutineScope,
    private val showSortDialog: MutableState<Boolean>,
    private val scrollState: LazyListState
): (SortType,Int) -> Unit{
    override fun invoke(type: SortType, radius: Int) {
        val sortType = type
        println("type= ${sortType.name}, radius: $radius")
        scenic.vm.sortType = sortType
        scenic.vm.radius = radius
        // Both fields are assigned before getData is called.
        scenic.vm.getData()
        showSortDialog.value = false
        coroutineScope.launch {
            // Index 0 with scroll offset 0 puts the first item flush with the top of the viewport.
            scrollState.animateScrollToItem(0, 0)
        }
    }
}
