/*
 * A no-argument callback whose invoke does nothing when called.
 */
package com.melvitix.fusing.module.guide.routes

private object RoutesStepOverviewItem : (() -> Unit) {
    override fun invoke() {
    }
}
