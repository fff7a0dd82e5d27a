/*
 * Callback passing showFilterDialog with false to Food.initViewLambda10Lambda7;
 * FoodInitViewFilterOpen passes true instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewFilterClose(
	private val showFilterDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		Food.initViewLambda10Lambda7(showFilterDialog, false)
	}
}
