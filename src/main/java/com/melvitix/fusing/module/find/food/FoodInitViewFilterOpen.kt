/*
 * Callback passing showFilterDialog with true to Food.initViewLambda10Lambda7;
 * FoodInitViewFilterClose passes false instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewFilterOpen(
	private val showFilterDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		Food.initViewLambda10Lambda7(showFilterDialog, true)
	}
}
