/*
 * A click action that shows the image browser by setting the shared visibility state to true.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.runtime.MutableState

internal class AudioTemplateShowImageBrowser(
    private val imageBrowserVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = true
    }
}
