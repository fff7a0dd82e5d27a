/*
 * Text-change callback writing each new string into the value state.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodSearchViewUpdate(
	private val value: MutableState<String>
) : (String) -> Unit {
	override fun invoke(it: String) {
		value.value = it
	}
}
