/*
 * A result callback that checks three view model flags and, when all are true, sets the shared
 * Compose state driving the dialog.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel

// Shows the lottery dialog once, when the first gained lottery mission result comes back
internal class SubMissionLauncherResultHandler (
    private val content: MissionContent,
    private val showDialogState: MutableState<Boolean>
) : (MissionModel) -> Unit {
    override fun invoke(it: MissionModel) {
        if (content.vm.firstGained && content.vm.mission.gained && content.vm.mission.lottery) {
            // Cleared first so later results fail the check.
            content.vm.firstGained = false
            showDialogState.value = true
        }
    }
}
