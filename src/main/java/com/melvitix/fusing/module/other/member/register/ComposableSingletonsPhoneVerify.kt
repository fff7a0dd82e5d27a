/*
 * Keeps three composable lambdas as single shared values for phone verification: two bold 16sp
 * labels for RowScope slots such as button content, and a loading spinner. Because they live in an
 * object, each is created once and the same instance is handed out on every use.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsPhoneVerify {
    /**
     * White "verify" label; the RowScope receiver means it can only be invoked inside a Row-style
     * content slot.
     */
    internal val verifyButtonContent: @ComposableTarget(applier = "androidx.compose.ui.UiComposable") @Composable RowScope.() -> Unit =
        {
            Text(
                text = "驗證",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

    /**
     * Dark gray prompt asking whether the SMS code never arrived, sized and weighted to match the
     * verify label.
     */
    internal val smsCodeHelpButtonContent: @ComposableTarget(applier = "androidx.compose.ui.UiComposable") @Composable RowScope.() -> Unit =
        {
            Text(
                text = "未收到簡訊認證碼嗎？",
                color = Color(0xFF444444),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

    /**
     * Same spinner as the member register one: 50dp box, 5dp stroke, same fixed color.
     */
    internal val loadingIndicatorContent: @Composable () -> Unit =
        { CircularProgressIndicator(modifier = Modifier.size(50.dp), Color(0xFFF33699), 5.dp) }
}
