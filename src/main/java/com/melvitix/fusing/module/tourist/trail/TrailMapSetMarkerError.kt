/*
 * Failure callback for the single-marker image load that discards the error.
 */
package com.melvitix.fusing.module.tourist.trail

internal object TrailMapSetMarkerError: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // image load errors are ignored
    }
}
