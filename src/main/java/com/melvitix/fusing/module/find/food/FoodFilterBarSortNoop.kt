/*
 * Empty no-argument callback; invoking it does nothing and returns Unit.
 */
package com.melvitix.fusing.module.find.food

internal object FoodFilterBarSortNoop : () -> Unit {
	override fun invoke() {}
}
