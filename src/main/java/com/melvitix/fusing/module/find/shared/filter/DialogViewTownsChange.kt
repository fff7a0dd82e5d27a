/*
 * Replaces the shared town selection with whatever list the dialog reports, which notifies any
 * Compose readers of that state.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.runtime.MutableState

class DialogViewTownsChange(
	private val currentTowns: MutableState<List<Int>>
) : (List<Int>) -> Unit {
	override fun invoke(
		townIds: List<Int>
	) {
		currentTowns.value = townIds
	}
}
