/*
 * A close action that hides the image browser by setting the shared visibility state to false.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState

internal class AudioTemplateCloseGallery(
    private val imageBrowserVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
