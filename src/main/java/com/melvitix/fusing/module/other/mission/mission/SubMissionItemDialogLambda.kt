/*
 * Dismiss callback that hides the dialog by setting the shared showDialog state to false.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState

internal class SubMissionItemDialogLambda(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}
