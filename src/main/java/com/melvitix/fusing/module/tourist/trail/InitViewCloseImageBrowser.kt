/*
 * Hides the image browser by setting its visibility state to false, without changing the current
 * image index.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

internal class InitViewCloseImageBrowser(
    private val imageBrowserVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
