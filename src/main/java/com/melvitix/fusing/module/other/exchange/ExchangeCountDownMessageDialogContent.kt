/*
 * Draws the confirmation dialog content inside a rounded card. The card holds a bold centered
 * title asking whether the exchange is done and a warning that leaving the page means it cannot be
 * entered again. Below them is a row of two equal-width buttons. The first button only calls the
 * supplied onDismiss, which leaves the screen open. The second button sets a result on countDown
 * with an empty Intent and then finishes it. All behaviour comes from the callback and object
 * passed in, so the dialog keeps no state of its own.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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

internal class ExchangeCountDownMessageDialogContent(
    private val onDismiss: () -> Unit,
    private val countDown: ExchangeCountDown
) {
    @Composable
    operator fun invoke() {
        // IntrinsicSize.Min makes the card as tall as its content's minimum intrinsic height
        // instead of filling the space it is given.
        Card(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(16.dp),
            shape = RoundedCornerShape(16.dp)) {
            Column(modifier = Modifier.padding(15.dp)) {
                Text(
                    text = "兌換完畢?",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The newline splits the warning into two centered lines, and the vertical padding
                // keeps it apart from both the title and the buttons.
                Text(
                    text = "離開此頁面將無法再進入，\n請確認你已經兌換完獎項。",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp, horizontal = 0.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) on both buttons shares the row width equally between them after
                    // the 15 dp spacing is taken out.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = ComposableSingletonsExchangeCountDownKt.stayOnPageButtonContent
                    )
                    // setResult runs before finish, so the result is already in place when the
                    // screen closes.
                    Button(
                        onClick = {
                            val intent = Intent()
                            countDown.setResult(-1, intent)
                            countDown.finish()
                        },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = ComposableSingletonsExchangeCountDownKt.exchangeDoneButtonContent
                    )
                }
            }
        }
    }
}
