/*
 * Provides two shared RowScope contents. Each is one Text that fills the Row's width, centers its
 * words and has 10dp of padding above and below. They repeat gotItButtonContent and doMissionButtonContent of the coupon
 * file exactly.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button contents used by the on-site exchange screen.
 */
object ComposableSingletonsExchangeOnSiteContentKt {
  /**
   * Apart from the wording, the dark text here versus the white text in doMissionButtonContent is the only
   * visual difference between the two labels.
   */
  internal val gotItButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "我知道了", modifier = textModifier, color = androidx.compose.ui.graphics.Color(0xFF2A2A2A), fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
  }
  
  internal val doMissionButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "做任務拿獎金", modifier = textModifier, color = androidx.compose.ui.graphics.Color.White, fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center, fontWeight = null, softWrap = true)
  }
}
