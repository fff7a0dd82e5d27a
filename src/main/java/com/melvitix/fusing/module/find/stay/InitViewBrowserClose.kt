/*
 * Hides the image browser by clearing its visibility state and leaves the stored image index as it
 * was.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class InitViewBrowserClose(
    private val imageBrowserVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
