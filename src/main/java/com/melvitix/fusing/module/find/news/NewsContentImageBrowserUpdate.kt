/*
 * Writes a visibility flag and an image index into two shared state holders, so the composables
 * that read them recompose.
 */
package com.melvitix.fusing.module.find.news

import androidx.compose.runtime.MutableState

class NewsContentImageBrowserUpdate(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        // The gallery sends true with the tapped page, which opens the browser at that image.
        imageBrowserVisible.value = visible
        currentImageIndex.value = index
    }
}
