/*
 * Applies chosen category and town id lists: stores both on food.vm, calls getData, closes the
 * filter dialog (showFilterDialog false), then scrolls the list to the top.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FoodInitViewFilterApply(
	private val food: Food,
	private val scope: CoroutineScope,
	private val showFilterDialog: MutableState<Boolean>,
	private val scrollState: LazyListState
) : (List<Int>, List<Int>) -> Unit {
	override fun invoke(categories: List<Int>, towns: List<Int>) {
		println("categories= $categories, towns: $towns")
		food.vm.categories = categories
		food.vm.towns = towns
		food.vm.getData()

		showFilterDialog.value = false
		// animateScrollToItem is a suspend function, so it is launched as a coroutine on scope.
		scope.launch {
			scrollState.animateScrollToItem(0, 0)
		}
	}
}
