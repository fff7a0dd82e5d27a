/*
 * Holds two prebuilt Compose content lambdas, a bold white label and a 50 dp spinner. Each is
 * created once in this object and reused by every caller.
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

object ComposableSingletonsForgotPasswordKt {
  /**
   * Needs a RowScope receiver, so it fits only row-scoped slots such as a Material Button's
   * content.
   */
  internal val nextStepButtonContent: @Composable RowScope.() -> Unit = {
    Text("下一步", color = Color.White, fontWeight = FontWeight.Bold)
  }

  internal val loadingIndicatorContent: @Composable () -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.size(50.dp),
      color = Color(4294129305),
      strokeWidth = 5.dp
    )
  }
}
