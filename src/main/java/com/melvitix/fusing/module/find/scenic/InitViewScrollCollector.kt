/*
 * Watches a value computed from the scroll state through snapshotFlow and passes each new value to
 * a collector that drives the toolbar-background flag.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class InitViewScrollCollector(
    private val scrollState: ScrollState,
    private val hideToolbarBgState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect does not return by itself, so this suspends until the calling coroutine is
        // cancelled.
        snapshotFlow(ToolbarBgVisibility(scrollState)).collect(
            ToolbarBgCollector(hideToolbarBgState)
        )
    }

}
