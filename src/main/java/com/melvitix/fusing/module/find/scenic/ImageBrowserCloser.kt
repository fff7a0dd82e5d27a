/*
 * Hides the image viewer by setting its shared visibility state to false. Only the flag is held
 * here, so the last selected index stays in its own state.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

private class ImageBrowserCloser(
    private val imageBrowserVisibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isImageBrowserVisible = false
    }

    private var isImageBrowserVisible: Boolean
        get() = imageBrowserVisibleState.value
        set(value) {
            imageBrowserVisibleState.value = value
        }
}
