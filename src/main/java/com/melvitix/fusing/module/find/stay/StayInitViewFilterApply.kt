/*
 * Applies the selected category and town id lists. It stores both on stay.vm, reloads the data,
 * closes the filter dialog and animates the list back to the first item.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StayInitViewFilterApply(private val stay: Stay, private val coroutineScope: CoroutineScope, private val showFilterDialog: MutableState<Boolean>, private val scrollState: LazyListState) : (List<Int>, List<Int>) -> Unit {
    override fun invoke(categories: List<Int>, towns: List<Int>) {
        println("categories= $categories, towns: $towns")
        stay.vm.categories = categories
        stay.vm.towns = towns
        // Both lists are assigned before getData so that the reload sees the new filter.
        stay.vm.getData()
        showFilterDialog.value = false
        // scroll back to the top after reloading
        coroutineScope.launch { scrollState.animateScrollToItem(0, 0) }
    }

}
