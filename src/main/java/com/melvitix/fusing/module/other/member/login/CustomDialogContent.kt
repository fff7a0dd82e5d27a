/*
 * Renders a rounded card holding a centered bold title, a centered message and a tappable confirm
 * label. Tapping the label only invokes the caller's onSubmit, so hiding the dialog is left to
 * whoever supplies that callback.
 */
package com.melvitix.fusing.module.other.member.login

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

/**
 * 用於顯示錯誤/成功提示的自訂 Dialog 內容
 */
@Composable
internal fun CustomDialogContent(
    title: String,
    message: String,
    onSubmit: () -> Unit
) {
    // IntrinsicSize.Min lets the card take its height from the column content. The 16dp padding
    // comes after the size modifiers, so it insets the card within its full-width slot.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp)
    ) {  //  卡片顯示 Dialog 內容
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title needs fillMaxWidth so that TextAlign.Center centers it across the card and
            // not just within the text's own width.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // The 15dp vertical padding keeps the message apart from the title above and the
            // confirm label below.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Text(
                text = "確定",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Only this full-width label row fires onSubmit; taps on the title or
                        // message do nothing.
                        onSubmit()
                    },
                color = Color(0xFFF33699),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
