/*
 * Toggles one category id in a selection snapshot and reports the resulting list through onChange,
 * leaving the given list unchanged.
 */
package com.melvitix.fusing.module.find.shared.filter

import com.melvitix.fusing.model.CategoryModel

class CategoryOptionToggle(
	private val currentCategories: List<Int>,
	private val category: CategoryModel,
	private val onChange: ((List<Int>) -> Unit)?
) : () -> Unit{
	override fun invoke() {
		// Works on a copy, so toggling 3 in [1, 3] yields [1] and toggling 5 yields [1, 3, 5].
		val list = arrayListOf<Int>().apply {
			addAll(currentCategories)
		}

		if (currentCategories.contains(category.id)) {
			// Deselect an already selected category
			list.remove(category.id)
		}
		else {
			list.add(category.id)
		}

		// With a null onChange the toggle has no effect.
		onChange?.invoke(list)
	}
}
