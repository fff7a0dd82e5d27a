/*
 * A callback that sets the shared Boolean state back to false, undoing ShowImageBrowser.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.runtime.MutableState

class HideImageBrowser(
    private val imageBrowserVisible: MutableState<Boolean>
) : () -> Unit{
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
