/*
 * Returns a bound reference, so invoking it calls finish on this gpx instance.
 */
package com.melvitix.fusing.module.tourist.trail

internal fun ToolBarFinishAction(gpx: TrailGpx) = gpx::finish
