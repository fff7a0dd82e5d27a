/*
 * Hides the not-yet dialog by setting the shared state flag to false as well.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState

class HideNotYetDialogAlternateAction(private val showNotYetDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showNotYetDialogState.value = false
    }
}
