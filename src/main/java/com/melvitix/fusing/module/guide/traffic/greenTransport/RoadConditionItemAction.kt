/*
 * Singleton no-argument action with an empty body, fitting any () -> Unit parameter.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

internal object RoadConditionItemAction : Function0<Unit> {
    override fun invoke() {
    }
}
