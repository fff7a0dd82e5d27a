/*
 * Passes the dialog's current category and town selections to the filter's submit callback,
 * categories first.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.runtime.MutableState

class DialogViewSubmit(
	private val filter: Filter,
	private val currentCategories: MutableState<List<Int>>,
	private val currentTowns: MutableState<List<Int>>
) : () -> Unit{
	override fun invoke() {
		// Both values are read at call time, and nothing happens when onSubmit is null.
		filter.onSubmit?.invoke(
			currentCategories.value,
			currentTowns.value
		)
	}
}
