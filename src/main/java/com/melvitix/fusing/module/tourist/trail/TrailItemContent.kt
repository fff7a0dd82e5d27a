/*
 * Ties one TrailModel to the Trail screen's item composable inside a lazy list.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.tourist.trail.model.TrailModel

private class TrailItemContent constructor(
    private val trail: Trail,
    private val model: TrailModel
                                          ) {
    @Composable
    fun LazyItemScope.Content() {
        // All drawing is left to Trail.TrailItem. This class only carries the model.
        trail.TrailItem(model)
    }
}
