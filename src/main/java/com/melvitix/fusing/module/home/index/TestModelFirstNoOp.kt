/*
 * A no-op action; invoking it has no effect.
 */
package com.melvitix.fusing.module.home.index

object TestModelFirstNoOp : () -> Unit {
    override fun invoke() {
    }
}
