/*
 * Callback that hides the image browser by clearing its visibility flag, whatever that flag
 * currently holds.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.runtime.MutableState

internal class TourContentInitViewBrowserClose(private val imageBrowserVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
