/*
 * Resets both dialog selections at once by writing new empty lists rather than clearing the old
 * ones in place.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.runtime.MutableState

class DialogViewClearSelection(
	private val currentTowns: MutableState<List<Int>>,
	private val currentCategories: MutableState<List<Int>>
) : () -> Unit {
	override fun invoke() {
		// Assigning a new list is what counts as a state change for Compose readers.
		currentTowns.value = listOf()
		currentCategories.value = listOf()
	}
}
