/*
 * Callback setting showFilterDialog to false;
 * FoodInitViewFilterOpen passes true instead.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodInitViewFilterClose(
	private val showFilterDialog: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		showFilterDialog.value = false
	}
}
