/*
 * Another empty no-argument callback singleton; calling it has no effect.
 */
package com.melvitix.fusing.module.find.food

internal object FoodFilterBarFilterNoop : () -> Unit {
	override fun invoke() {}
}
