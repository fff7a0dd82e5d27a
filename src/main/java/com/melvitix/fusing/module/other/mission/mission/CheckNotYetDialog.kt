/*
 * Shows the not-yet dialog only while the current local time is earlier than a fixed parsed
 * timestamp.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState

import java.time.LocalDateTime

fun checkNotYetDialog(showNotYetDialogState: MutableState<Boolean>) {
    showNotYetDialogState.value = LocalDateTime.now() < LocalDateTime.parse("2024-06-06T07:00:00")
}
