/*
 * Applies a chosen sort type and radius. It stores both on stay.vm, reloads the data, closes the
 * sort dialog and animates the list back to the first item.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.enumeration.SortType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StayInitViewSortApply(private val stay: Stay, private val coroutineScope: CoroutineScope, private val showSortDialog: MutableState<Boolean>, private val scrollState: LazyListState) : (SortType, Int) -> Unit {
    override fun invoke(type: SortType, radius: Int) {
        println("type= ${type.name}, radius: $radius")
        stay.vm.sortType = type
        stay.vm.radius = radius
        // The type and radius are set before getData so that the reload uses the new values.
        stay.vm.getData()
        showSortDialog.value = false
        // scroll back to the top after reloading
        coroutineScope.launch { scrollState.animateScrollToItem(0, 0) }
    }
}
