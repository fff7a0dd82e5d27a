/*
 * Renders a card body with a bold centred title, a centred message, and a tappable confirm label
 * that runs the onSubmit callback given at construction. The class keeps only fixed text and that
 * callback, and holds no visibility state of its own. A caller builds one instance and calls it
 * like a function from a composable context.
 */
package com.melvitix.fusing.module.other.member.register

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

class CustomDialogContent(
    private val title: String,
    private val message: String,
    private val onSubmit: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // IntrinsicSize.Min makes the card's height follow the column content's minimum intrinsic
        // height rather than fill the available space.
        Card(
            Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    title,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    message,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp, horizontal = 0.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                // Only this label is clickable. It spans the full width, so the whole row is the
                // tap target for onSubmit.
                Text("確定",
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onSubmit),
                    color = Color(0xFFF33699),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )

            }
        }
    }
}
