/*
 * Writes the given sub-mission into the shared MutableState, replacing any earlier selection;
 * composables reading that state recompose with the new value.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

internal class SubMissionMapInitViewCurrentSubMissionSetter(
    private val currentSubMissionDelegate: MutableState<SubMissionModel?>
) : (SubMissionModel) -> Unit {
    override fun invoke(
        it: SubMissionModel
    ) {
        currentSubMissionDelegate.value = it
    }
}
