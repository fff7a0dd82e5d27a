/*
 * A parameterless callback whose invocation has no effect at all.
 */
package com.melvitix.fusing.module.find.stay

object StayFilterBarSortEmptyAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
