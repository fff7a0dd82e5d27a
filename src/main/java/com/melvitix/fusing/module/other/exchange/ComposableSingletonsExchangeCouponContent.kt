/*
 * Provides three shared RowScope contents. One is a white-tinted gift icon with a 16sp label. The
 * other two are full-width, centered 14sp labels with 10dp vertical padding. gotItButtonContent and doMissionButtonContent
 * match the two labels of the on-site exchange file text for text and differ from each other only
 * in color. An object initializes its vals once, so each lambda instance is shared.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Button contents used by the coupon exchange screen.
 */
object ComposableSingletonsExchangeCouponContentKt {
  /**
   * Modifier.size(20.dp) fixes width and height alike, and the white tint keeps the icon the same
   * color as the white label.
   */
  internal val exchangeNowButtonContent: @Composable RowScope.() -> Unit = {
    val imageModifier: Modifier = Modifier.size(20.dp)
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(R.drawable.icon_gift), contentDescription = "禮物示意圖", modifier = imageModifier, colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White))
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(5.dp))
    androidx.compose.material.Text(text = "立即兌換", color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp)
  }
  
  /**
   * Leaving out fontWeight and softWrap uses Text's defaults, so this renders the same way as the
   * explicit null and true in doMissionButtonContent.
   */
  internal val gotItButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "我知道了", modifier = textModifier, color = androidx.compose.ui.graphics.Color(0xFF2A2A2A), fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
  }
  
  /**
   * White text on a 14sp centered label; apart from the wording, color is the only difference from
   * gotItButtonContent.
   */
  internal val doMissionButtonContent: @Composable RowScope.() -> Unit = {
    val textModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp)
    androidx.compose.material.Text(text = "做任務拿獎金", modifier = textModifier, color = androidx.compose.ui.graphics.Color.White, fontSize = 14.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center, fontWeight = null, softWrap = true)
  }
}
