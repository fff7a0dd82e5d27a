/*
 * Wraps a Boolean callback as a Function1 object, passing each value through unchanged.
 */
package com.melvitix.fusing.module.tourist.backpacker

internal class BooleanCallbackLambda(
    private val callback: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(position: Boolean) {
        callback(position)
    }
}
