/*
 * Callback setting showSortDialog to false; FoodInitViewSortOpen
 * passes true instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewSortClose(
	private val showSortDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showSortDialog.value = false
	}
}
