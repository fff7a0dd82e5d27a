/*
 * Flow collector that writes every emitted Boolean into the toolbar-background state. Each new
 * value replaces the one before it.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarBgCollector(
    private val hideToolbarBgState: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        hideToolbarBgState.value = value
    }

}
