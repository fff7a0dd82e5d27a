/*
 * Holds three prebuilt Compose content lambdas: two bold labels for row-scoped slots and a 50 dp
 * spinner. As object fields, each is built once and the same instance is handed to every caller.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsForgotPasswordVerifyKt {
  internal val finishChangeButtonContent: @Composable RowScope.() -> Unit = {
    Text("修改完成", color = Color(4280953386), fontWeight = FontWeight.Bold)
  }

  /**
   * Sets a 16 sp size explicitly, unlike the other label, which takes its text size from the
   * surrounding style.
   */
  internal val smsCodeHelpButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      "未收到簡訊認證碼嗎？",
      color = Color(4282664004),
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }

  internal val loadingIndicatorContent: @Composable () -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.size(50.dp),
      color = Color(4294129305),
      strokeWidth = 5.dp
    )
  }
}
