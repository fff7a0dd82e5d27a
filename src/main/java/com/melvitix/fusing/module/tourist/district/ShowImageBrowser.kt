/*
 * A callback that sets the shared Boolean state to true, so composables reading it recompose.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.runtime.MutableState

class ShowImageBrowser(
    private val imageBrowserVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = true
    }
}
