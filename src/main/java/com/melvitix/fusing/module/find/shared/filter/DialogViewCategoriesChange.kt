/*
 * Stores the category list the dialog reports into shared state, replacing the earlier selection
 * instead of merging with it.
 */
package com.melvitix.fusing.module.find.shared.filter

import androidx.compose.runtime.MutableState

class DialogViewCategoriesChange(
	private val currentCategories: MutableState<List<Int>>
) : (List<Int>) -> Unit {
	override fun invoke(
		categoryIds: List<Int>
	) {
		currentCategories.value = categoryIds
	}
}
