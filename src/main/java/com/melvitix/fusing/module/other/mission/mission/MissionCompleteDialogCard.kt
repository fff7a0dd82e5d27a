/*
 * Composable dialog card: a full-width Card with 16 dp rounded corners whose body is
 * MissionCompleteDialogContent, built from the same dismiss callback and MissionContent.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MissionCompleteDialogCard(
    private val onDismiss: Function0<Unit>,
    private val content: MissionContent
) {
    @Composable
    operator fun invoke() {
        // Height follows the content's minimum intrinsic height. Padding comes after the size
        // modifiers, so it insets within the full width rather than adding to it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    IntrinsicSize.Min
                )
                .padding(
                    all = 16.dp
                ),
            shape = RoundedCornerShape(16.dp),
            content = {
                MissionCompleteDialogContent(onDismiss, content)()
            }
        )
    }
}
