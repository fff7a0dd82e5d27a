/*
 * Returns a click handler that flips the shared collapsed flag each time it runs.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState

fun descriptionToggle(isCollapsedDelegate: MutableState<Boolean>): () -> Unit = {
    isCollapsedDelegate.value = !isCollapsedDelegate.value
}
