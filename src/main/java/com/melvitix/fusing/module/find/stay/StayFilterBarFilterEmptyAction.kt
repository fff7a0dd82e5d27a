/*
 * A parameterless callback object that does nothing when it is invoked.
 */
package com.melvitix.fusing.module.find.stay

object StayFilterBarFilterEmptyAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
