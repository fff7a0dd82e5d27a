/*
 * A no-argument callback whose invoke does nothing when called.
 */
package com.melvitix.fusing.module.guide.routes

private object RouteDetailStepOverviewItem : (() -> Unit) {
    override fun invoke() {
    }
}
