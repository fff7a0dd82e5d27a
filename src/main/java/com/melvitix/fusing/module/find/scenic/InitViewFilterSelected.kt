/*
 * Applies a chosen filter. It stores the category and town id lists on scenic.vm, calls getData,
 * closes the filter dialog, and animates the list back to its first item. The animation is
 * launched on the given coroutine scope because the scroll suspends.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitViewFilterSelected(
    private val scenic: Scenic,
    private val coroutineScope: CoroutineScope,
    private val showFilterDialog: MutableState<Boolean>,
    private val scrollState: LazyListState
): (List<Int>,List<Int>) -> Unit{
    override fun invoke(categories: List<Int>, towns: List<Int>) {
        val categories = categories
        val towns = towns
        println("categories= $categories, towns: $towns")
        scenic.vm.categories = categories
        scenic.vm.towns = towns
        // Both lists are assigned before getData is called.
        scenic.vm.getData()
        showFilterDialog.value = false

        coroutineScope.launch {
            // Index 0 with offset 0 puts the first item flush with the top of the viewport.
            scrollState.animateScrollToItem(0, 0)
        }
    }
}
