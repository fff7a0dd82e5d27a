/*
 * A parameterless callback object that does nothing when it is invoked.
 */
package com.melvitix.fusing.module.find.stay

object StayFilterBarAction3 : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
