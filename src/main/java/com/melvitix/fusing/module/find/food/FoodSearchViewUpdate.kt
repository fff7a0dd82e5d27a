/*
 * Text-change callback forwarding each new string, together with the value state, to
 * Food.searchViewLambda13.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.runtime.MutableState

internal class FoodSearchViewUpdate(
	private val value: MutableState<String>
) : (String) -> Unit {
	override fun invoke(it: String) {
		Food.searchViewLambda13(value, it)
	}
}
