/*
 * Toggles one township, keyed by its zipcode, in a copied selection list and reports the new list
 * through onChange.
 */
package com.melvitix.fusing.module.find.shared.filter

import com.melvitix.fusing.enumeration.TownShip

class TownOptionToggle(
	private val currentTowns: List<Int>,
	private val township: TownShip,
	private val onChange: ((List<Int>) -> Unit)?
) : () -> Unit {
	override fun invoke()
	{
		val list = arrayListOf<Int>().apply {
			addAll(currentTowns)
		}

		// Selection lists hold zipcodes, and remove drops only the first matching entry.
		if (currentTowns.contains(township.zipcode)) {
			// Deselect an already selected town
			list.remove(township.zipcode)
		}
		else {
			list.add(township.zipcode)
		}

		// A null onChange makes the toggle a no-op.
		onChange?.invoke(list)
	}
}
