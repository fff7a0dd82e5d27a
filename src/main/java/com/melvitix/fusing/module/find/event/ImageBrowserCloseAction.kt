/*
 * Image-browser close handler that hides the browser and leaves the current index unchanged.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.runtime.MutableState

class ImageBrowserCloseAction(
    private val imageBrowserVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
