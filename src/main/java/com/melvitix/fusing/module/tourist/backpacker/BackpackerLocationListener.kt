/*
 * Forwards every location update to the location of the content's view model, so it can be used
 * as a plain (Location) -> Unit callback.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.location.Location

internal class BackpackerLocationListener(private val content: BackpackerContent) : (Location) -> Unit {
    override fun invoke(location: Location) {
        content.vm.location = location
    }
}
