/*
 * Holds four prebuilt Compose content lambdas: one white and two colored bold labels for
 * row-scoped slots, plus a 50 dp spinner. Each is built once as an object field and reused by
 * every caller.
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

object ComposableSingletonsMemberLoginKt {
  internal val loginButtonContent: @Composable RowScope.() -> Unit = {
    Text("登入", color = Color.White, fontWeight = FontWeight.Bold)
  }

  internal val joinMemberButtonContent: @Composable RowScope.() -> Unit = {
    Text("加入會員", color = Color(4280953386), fontWeight = FontWeight.Bold)
  }

  internal val faqButtonContent: @Composable RowScope.() -> Unit = {
    Text("常見問題", color = Color(4280953386), fontWeight = FontWeight.Bold)
  }

  /**
   * Takes no receiver, so unlike the labels it can be placed in any composable slot. Its size and
   * stroke width are fixed in dp.
   */
  internal val loadingIndicatorContent: @Composable () -> Unit = {
    CircularProgressIndicator(
      modifier = Modifier.size(50.dp),
      color = Color(4294129305),
      strokeWidth = 5.dp
    )
  }
}
