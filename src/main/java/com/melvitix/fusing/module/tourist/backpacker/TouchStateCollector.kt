/*
 * Calls onMapTouch(true) each time the camera is reported as not moving.
 */
package com.melvitix.fusing.module.tourist.backpacker

import kotlinx.coroutines.flow.FlowCollector

internal class TouchStateCollector(private val onMapTouch: (Boolean) -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            onMapTouch(true)
        }
    }
}
