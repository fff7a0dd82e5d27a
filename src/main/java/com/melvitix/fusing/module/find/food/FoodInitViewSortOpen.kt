/*
 * Callback setting showSortDialog to true; FoodInitViewSortClose
 * passes false.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewSortOpen(
	private val showSortDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showSortDialog.value = true
	}
}
