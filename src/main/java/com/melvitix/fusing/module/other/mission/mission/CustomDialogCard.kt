/*
 * Builds a dialog body: a rounded card holding a bold centred title, a centred message and a
 * tappable confirmation label stacked top to bottom. The class only keeps the three constructor
 * values, and Content must be called from a composable scope to draw them. Tapping the label runs
 * onSubmit and does nothing else, so closing the dialog is left to that callback.
 */
package com.melvitix.fusing.module.other.mission.mission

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
    fun Content() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    text = title
                )

                // Only vertical padding of 15dp is added, which spaces the message from the title
                // above and the label below.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 15.dp),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    text = message
                )

                // A clickable Text serves as the only button, so its whole full-width row is the
                // tap target.
                Text(
                    color = Color(0xFFF33699),
                    text = "確定",
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Called on every tap, with no guard against repeated taps.
                            onSubmit()
                        }
                )
            }
        }
    }
}
