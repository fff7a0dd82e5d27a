/*
 * Click handler that shows the image browser by setting the shared visibility state to true.
 * Repeat calls change nothing.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.runtime.MutableState

internal class DiagramOpenBrowser(private val imageBrowserVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = true
    }
}
