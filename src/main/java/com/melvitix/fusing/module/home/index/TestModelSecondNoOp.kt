/*
 * A no-op action; invoking it has no effect.
 */
package com.melvitix.fusing.module.home.index

object TestModelSecondNoOp : () -> Unit {
    override fun invoke() {
    }
}
