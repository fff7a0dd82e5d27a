/*
 * Builds a lazy-list item body for one LiveStreamModel, running LiveStreamItem(model) inside
 * with(stream) so the call resolves against LiveStream's scope.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel

internal class LiveStreamInitViewItem(
    private val stream: LiveStream,
    private val model: LiveStreamModel,

) {
    val invoke: @Composable LazyItemScope.() -> Unit = {
        with(stream) {
            LiveStreamItem(model)
        }
    }
}
