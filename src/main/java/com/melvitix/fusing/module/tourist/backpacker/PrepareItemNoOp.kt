/*
 * Shared callback that does nothing, for places that need a () -> Unit.
 */
package com.melvitix.fusing.module.tourist.backpacker

internal object PrepareItemNoOp : () -> Unit {
    override fun invoke() {

    }
}
