/*
 * Shared stateless click handler that does nothing when invoked.
 */
package com.melvitix.fusing.module.find.event

object AddressNoopAction : () -> Unit {
    override fun invoke() {
        // There are some areas where no action is performed when clicked
    }
}
