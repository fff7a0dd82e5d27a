/*
 * Sets the image viewer's visibility and selected index together in a single (Boolean, Int) call.
 * Both values are written through to shared MutableState fields.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

private class ImageBrowserOpener(
    private val imageBrowserVisibleState: MutableState<Boolean>,
    private val currentImageIndexState: MutableState<Int>,
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        isImageBrowserVisible = visible
        // Both writes happen in the same call, so a viewer shown with true also gets the page it
        // was opened from. The index is stored as given, with no range check.
        currentImageIndex = index
    }

    private var isImageBrowserVisible: Boolean
        get() = imageBrowserVisibleState.value
        set(value) {
            imageBrowserVisibleState.value = value
        }

    private var currentImageIndex: Int
        get() = currentImageIndexState.value
        set(value) {
            currentImageIndexState.value = value
        }
}
