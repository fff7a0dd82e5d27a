/*
 * Renders a rounded card with a bold centered title, a centered message and a tappable confirm
 * line, all stacked top to bottom in one column. The texts and the submit callback come in through
 * the constructor, and the card is drawn by calling the instance itself from inside a composable,
 * so one instance can be reused across recompositions. Tapping the last line runs onSubmit; the
 * card keeps no visibility state, so closing it is left to the caller.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class CustomDialogCard(
    private val title: String,
    private val message: String,
    private val onSubmit: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 15.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "確定",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onSubmit),
                    fontSize = 18.sp,
                    color = Color(0xFFF33699),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
