/*
 * Compose body of the error dialog: a bold centered title, a centered message and a pink confirm
 * label. Tapping the label runs InitViewDismissAndFinishAction, which clears the shared flag and
 * closes the activity. The dialog therefore offers no way to stay on the screen after a failed
 * save.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 建構 Compose 錯誤對話框內容
internal class InitViewErrorContent(
    private val update: MemberUpdate,
    private val showErrorDialog: MutableState<Boolean>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The 15 dp padding wraps the whole column, and the children fill its width and center
        // their own text instead of relying on column alignment.
        Column(
            modifier = Modifier
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "發生錯誤",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = "請稍後在使用此功能",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The label is made clickable rather than being a button, and each recomposition
            // builds a new action holding the same update and flag.
            Text(
                text = "確定",
                modifier = Modifier.fillMaxWidth().clickable(
                    onClick = InitViewDismissAndFinishAction(update, showErrorDialog)
                ),
                color = Color(0xFFF33699),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
