/*
 * Callback setting showFilterDialog to true;
 * FoodInitViewFilterClose passes false instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewFilterOpen(
	private val showFilterDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showFilterDialog.value = true
	}
}
