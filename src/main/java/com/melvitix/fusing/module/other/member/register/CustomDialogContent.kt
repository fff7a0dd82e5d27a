/*
 * Renders a dialog body as a rounded card holding a bold centred title, a centred message and a
 * tappable confirm label. The class implements the composable function type itself, so an instance
 * can be passed anywhere a @Composable () -> Unit is accepted. Title, message and the submit
 * callback are fixed at construction. Tapping the label only calls onSubmit, so hiding the dialog
 * is up to that callback.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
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

// Custom dialog content implemented as invokable class
internal class CustomDialogContent(
    private val title: String,
    private val message: String,
    private val onSubmit: () -> Unit
) : @Composable () -> Unit {

    /**
     * Called during composition like any composable lambda, so it must only emit UI and read its
     * constructor values, with no side effects of its own.
     */
    @Composable
    override fun invoke() {
        // IntrinsicSize.Min sizes the card to the smallest height its content needs. Because the
        // 16dp padding follows the size modifiers, it insets the card's surface inside the full
        // width, leaving a margin around it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // Each child fills the width and centres its own text, so the Start alignment does not
            // move anything visibly.
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // title
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // message
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                // submit
                Text(
                    text = "確定",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = onSubmit
                        ),
                    color = Color(0xFFF33699),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
