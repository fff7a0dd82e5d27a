/*
 * Records an image selection, with the Boolean setting the browser's visibility and the Int
 * becoming the current image index.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

internal class InitViewImageSelected(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        imageBrowserVisible.value = visible
        currentImageIndex.value = index
    }
}
