/*
 * Callback passing showSortDialog with false to Food.initViewLambda10Lambda4; FoodInitViewSortOpen
 * passes true instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewSortClose(
	private val showSortDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		Food.initViewLambda10Lambda4(showSortDialog, false)
	}
}
