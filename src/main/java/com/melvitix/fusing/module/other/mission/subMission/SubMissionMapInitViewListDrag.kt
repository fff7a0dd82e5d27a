/*
 * Moves the list between collapsed, half-expanded and expanded states when a drag ends, based on
 * the sign of the vertical movement.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import com.melvitix.fusing.module.other.mission.subMission.enumerate.SubMissionMapListType

@Suppress("AssignedValueIsNeverRead")
internal suspend fun PointerInputScope.detectListDrag(
    listTypeDelegate: MutableState<SubMissionMapListType>
) {
    // Holds only the latest drag event's y delta, not a running total; a negative value means the
    // finger moved up.
    var offsetY = 0f
    detectDragGestures(
        onDragEnd = {
            when (listTypeDelegate.value) {
                SubMissionMapListType.COLLAPSED -> {
                    if (offsetY < 0) listTypeDelegate.value = SubMissionMapListType.HALF_EXPAND
                }

                // From half-expanded the state always changes: a positive last delta collapses the
                // list, while a negative or zero one expands it.
                SubMissionMapListType.HALF_EXPAND -> {
                    if (offsetY > 0) listTypeDelegate.value = SubMissionMapListType.COLLAPSED
                    else listTypeDelegate.value = SubMissionMapListType.EXPAND
                }

                SubMissionMapListType.EXPAND -> {
                    if (offsetY > 0) listTypeDelegate.value = SubMissionMapListType.HALF_EXPAND
                }

                else -> Unit
            }
        },
        onDrag = { change, dragAmount -> offsetY = dragAmount.y },
    )
}
