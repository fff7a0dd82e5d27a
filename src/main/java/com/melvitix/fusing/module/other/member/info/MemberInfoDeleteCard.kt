/*
 * Draws a confirmation card for deleting the member account and drives the surrounding dialogs
 * only through the two MutableState<Boolean> flags that the caller owns. A centered bold title and
 * a centered notice sit above a row of two equally wide text buttons. The left button only closes
 * the delete dialog. The right one closes it and opens the password dialog, so the deletion itself
 * is left to whatever shows that password step.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 刪除會員帳號
 */
@Composable
internal fun MemberInfoDeleteCard(
    showDeleteMemberDialog: MutableState<Boolean>,
    showPasswordDialog: MutableState<Boolean>
) {
    // The IntrinsicSize.Min height makes the card as tall as its content needs rather than
    // stretching it to fill the parent.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("\u63d0\u9192", modifier = Modifier.fillMaxWidth(), fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            // The notice wraps within the full width, and its 15 dp vertical padding separates it
            // from the title above and the buttons below.
            Text(
                text = "\u60a8\u7684\u624b\u6a5f\u9580\u865f\u3001\u59d3\u540d\u3001email\u7b49\u500b\u4eba\u8cc7\u6599\uff0c\u5c07\u6703\u572890\u5929\u5f8c\u522a\u9664\u3002\u5c46\u6642\u7cfb\u7d71\u4e5f\u5c07\u540c\u6b65\u522a\u9664\u6240\u6709\u7dda\u4e0a\u514c\u63db\u597d\u79ae\u4e4b\u514c\u63db\u8cc7\u8a0a\u53ca\u53c3\u8207\u6d3b\u52d5\u6240\u7372\u5f97\u7684\u62bd\u734e\u5e8f\u865f\uff0c\u4e14\u7121\u6cd5\u9032\u884c\u5fa9\u539f\uff0c\u9084\u8acb\u614e\u91cd\u8003\u616e\u5f8c\u518d\u9032\u884c\u522a\u9664\u6703\u54e1\u5e33\u865f\u3002",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on both buttons splits the row evenly, so each takes half the width;
                // remember keyed on the state objects keeps the same click lambda across
                // recompositions until different MutableState instances are passed in.
                Text(
                    "\u53d6\u6d88",
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = remember(showDeleteMemberDialog) {
                            { showDeleteMemberDialog.value = false }
                        }),
                    color = Color(0xFFF33699), fontSize = 18.sp, textAlign = TextAlign.Center
                )
                Text(
                    "\u78ba\u5b9a\u522a\u9664",
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = remember(showDeleteMemberDialog, showPasswordDialog) {
                            {
                                // Clearing the delete flag before raising the password flag means
                                // only one of the two dialogs is requested at a time.
                                showDeleteMemberDialog.value = false
                                showPasswordDialog.value = true
                            }
                        }),
                    color = Color(0xFFF33699), fontSize = 18.sp, textAlign = TextAlign.Center
                )
            }
        }
    }
}
