/*
 * Reads the id from the shared selection state on every call, so it always reflects the latest
 * selection, and callers never receive null.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel

/**
 * 当前选中子任务的id，没有则返回空字符串
 */
internal class SubMissionMapInitViewCurrentSubMissionId(
    private val currentSubMissionDelegate: MutableState<SubMissionModel?>
) : () -> String {
    override fun invoke(): String {
        return currentSubMissionDelegate.value?.id ?: ""
    }
}
