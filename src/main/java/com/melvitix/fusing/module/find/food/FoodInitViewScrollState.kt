/*
 * Supplier callback that always returns the LazyListState instance captured at construction.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.foundation.lazy.LazyListState

internal class FoodInitViewScrollState(
	private val scrollState: LazyListState
) : () -> LazyListState {
	override fun invoke(): LazyListState {
		return scrollState
	}
}
