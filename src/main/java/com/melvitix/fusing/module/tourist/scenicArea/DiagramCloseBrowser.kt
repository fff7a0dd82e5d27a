/*
 * Click handler that hides the image browser by setting the shared visibility state to false.
 * Repeat calls change nothing.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.runtime.MutableState

internal class DiagramCloseBrowser(private val imageBrowserVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
