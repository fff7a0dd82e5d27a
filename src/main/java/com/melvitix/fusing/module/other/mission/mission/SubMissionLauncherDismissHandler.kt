/*
 * A dismiss callback that writes the inverse of its Boolean into the shared dialog state.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState

internal class SubMissionLauncherDismissHandler (
    private val showDialogState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        showDialogState.value = !it
    }
}
