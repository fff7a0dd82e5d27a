/*
 * Singleton no-argument action whose invocation does nothing; usable wherever a () -> Unit is
 * expected.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

internal object GreenTransportItemAction : Function0<Unit> {
    override fun invoke() {
    }
}
