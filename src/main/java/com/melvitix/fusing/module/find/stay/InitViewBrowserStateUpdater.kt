/*
 * Callback that shows or hides the image browser and sets the image it opens on, updating both
 * Compose states on every call.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class InitViewBrowserStateUpdater(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        imageBrowserVisible.value = visible
        currentImageIndex.value = index
    }
}
