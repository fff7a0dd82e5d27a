/*
 * Holds two fixed Compose UI pieces as object-level values, so every caller reuses the same lambda
 * instance rather than building a new one: a bold white label for a RowScope slot, and a loading
 * spinner.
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

internal object ComposableSingletonsMemberRegister {
    /** 加入會員 */
    internal val joinMemberButtonContent: @ComposableTarget(applier = "androidx.compose.ui.UiComposable") @Composable RowScope.() -> Unit =
        {
            Text(text = "加入會員", color = Color.White, fontWeight = FontWeight.Bold)
        }

    /**
     * The spinner is 50dp square; its fixed color and 5dp stroke width are passed by position
     * after the modifier.
     */
    internal val loadingIndicatorContent: @Composable () -> Unit =
        { CircularProgressIndicator(modifier = Modifier.size(50.dp), Color(0xFFF33699), 5.dp) }
}
