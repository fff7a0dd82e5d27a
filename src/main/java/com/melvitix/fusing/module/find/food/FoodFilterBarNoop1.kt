/*
 * Empty no-argument callback; invoking it does nothing and returns Unit.
 */
package com.melvitix.fusing.module.find.food

internal object FoodFilterBarNoop1 : () -> Unit {
	override fun invoke() {}
}
