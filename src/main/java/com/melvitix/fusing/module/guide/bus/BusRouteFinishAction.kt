/*
 * Wraps a BusRoute as a no-argument function that calls its finish method.
 */
package com.melvitix.fusing.module.guide.bus

internal class BusRouteFinishAction(private val route: BusRoute) : () -> Unit {
    override fun invoke() { route.finish() }
}
