/*
 * Failure callback for multi-marker image loads that swallows the error.
 */
package com.melvitix.fusing.module.tourist.trail

internal object TrailMapSetMultiMarkerError: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // image load errors are ignored
    }
}
