/*
 * Stateless callback for places that need a handler but should react with nothing.
 */
package com.melvitix.fusing.module.other.member.register

internal object InitViewNoOpAction : Function0<Unit> {
    override operator fun invoke() {
        // Intentionally does nothing
    }
}
