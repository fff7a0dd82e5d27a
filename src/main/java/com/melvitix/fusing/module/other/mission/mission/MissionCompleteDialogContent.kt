/*
 * Body of the mission-complete dialog: a centred bold heading, a centred message line, then a row
 * of two equal-width white buttons. The first button closes the dialog through the caller's
 * onDismiss. The second starts WebContent through MissionCompleteWebLambda, using the held
 * MissionContent. Nothing here owns state; every effect goes through the two constructor values.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class MissionCompleteDialogContent(
    private val onDismiss: Function0<Unit>,
    private val content: MissionContent
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(
                    all = 15.dp
                )
        ) {
            // fillMaxWidth is what lets TextAlign.Center take effect; without it the Text wraps
            // its content and sits at the start of the column.
            Text(
                text = "任務已完成",
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The 15 dp vertical padding separates the message from the heading above it and from
            // the button row below it.
            Text(
                text = "恭喜您獲得一次抽獎機會",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 15.dp
                    ),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // spacedBy leaves 15 dp between the buttons, and weight 1f on each splits the
            // remaining width evenly.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // remember, keyed on onDismiss, reuses the same handler across recompositions
                // until a different callback is passed in.
                Button(
                    onClick = remember(onDismiss) { MissionCompleteDismissLambda(onDismiss) },
                    modifier = Modifier
                        .weight(
                            weight = 1f
                        ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    content = {
                        Text(text = "關閉")
                    }
                )
                // Opens the lottery page
                Button(
                    onClick = MissionCompleteWebLambda(content),
                    modifier = Modifier
                        .weight(
                            weight = 1f
                        ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    content = {
                        Text(text = "前往抽獎")
                    }
                )
            }
        }
    }
}
