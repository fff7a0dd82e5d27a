package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.runtime.MutableState

/**
 * Click handler that hides the gallery's image browser by setting the shared visibility state to
 * false. The chosen index is left unchanged.
 */
internal class GalleryCloseBrowser(
    private val imageBrowserVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
