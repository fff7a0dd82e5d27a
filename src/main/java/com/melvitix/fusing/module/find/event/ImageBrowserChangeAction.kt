/*
 * Callback that sets browser visibility and the current image index together, so a gallery tap
 * reporting (true, 3) opens the browser at image 3.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.runtime.MutableState

class ImageBrowserChangeAction(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        imageBrowserVisible.value = visible
        currentImageIndex.value = index
    }
}
