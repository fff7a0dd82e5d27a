/*
 * Draws the resend label text. While the shared counter is positive, the remaining count is
 * appended to it.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ResendButtonLabel(private val finalCounterDelegate: MutableState<Int>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading the state value here makes Compose recompose the label whenever the counter
        // changes. A value of 30 shows the count suffix, while 0 or below shows the plain text.
        val label = if (finalCounterDelegate.value > 0) {
            "重新發送驗證碼(${finalCounterDelegate.value})"
        } else {
            "重新發送驗證碼"
        }
        Text(
            label,
            color = Color(0xFF444444),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
