/*
 * Wraps the dialog content in a full-width card with 16dp rounded corners; the composable is
 * private, so only this file can call it.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun SubMissionCustomDialogCard(
    title: String,
    message: String,
    onSubmit: () -> Unit
) {
    // IntrinsicSize.Min makes the card only as tall as its content's minimum intrinsic height, not
    // as tall as the space allows.
    Card(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp)
    ) {
        SubMissionCustomDialogContent(title, message, onSubmit)
    }
}
