/*
 * Applies a chosen sort type and radius: stores both on food.vm, calls getData, closes the sort
 * dialog (showSortDialog false), then scrolls the list to the top.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.enumeration.SortType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FoodInitViewSortApply(
	private val food: Food,
	private val scope: CoroutineScope,
	private val showSortDialog: MutableState<Boolean>,
	private val scrollState: LazyListState
) : (SortType, Int) -> Unit {
	override fun invoke(type: SortType, radius: Int) {
		println("type= ${type.name}, radius: $radius")
		food.vm.sortType = type
		food.vm.radius = radius
		food.vm.getData()

		showSortDialog.value = false
		// animateScrollToItem is a suspend function, so it is launched as a coroutine on scope.
		scope.launch {
			scrollState.animateScrollToItem(0, 0)
		}
	}
}
