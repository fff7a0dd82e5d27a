/*
 * Callback passing showSortDialog with true to Food.initViewLambda10Lambda4; FoodInitViewSortClose
 * passes false.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewSortOpen(
	private val showSortDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		Food.initViewLambda10Lambda4(showSortDialog, true)
	}
}
